/*
 * Holds one PVR recording schedule entry. An instance can be filled three ways: from JSON through
 * the @Key fields, from a database Cursor row, or from a Parcel. writeToParcel and the private
 * Parcel constructor must handle the fields in the same order. equals compares almost every field,
 * and hashCode uses only id, so objects that are equal always hash the same. Static helpers
 * compare lists, check whether a schedule is usable and check whether its state is defined.
 */
package com.melvero.mca.gvpclient.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PVRRecordingHierarchyType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.List;

public class PVRRecordingSchedule implements Parcelable {
    /**
     * Starting value for lastModifed when no other value is set.
     */
    private static final int UNDEFINED_DATE = 0;
    public static final long UNDEFINED_DURATION = 0;
    
	@Key("RecordingDuration")
	public long recordingDuration;

    @Key("StartTime")
    public long startTime;

    @Key("EndTime")
    public long endTime;
    
    @Key("LastModified")
    public long lastModifed = UNDEFINED_DATE;
    
	@Key("Type")
	public int type;
	
	/**
	 * Declared as Object because the JSON may carry any value type. The Cursor constructor always
	 * stores a String here.
	 */
	@Key("ParentId")
	public Object parentId;
	
	@Key("Id")
	public Object id;
	
	@Key("ChannelId")
	public long channelId;
	
    @Key("ChannelReferenceId")
    public String channelReferenceId;
	
	@Key("ProgramId")
	public long programId;
	
	@Key("ProgramName")
	public String programName;
	
	@Key("ScheduleId")
	public long scheduleId;
	
	@Key("RecordingState")
	public int state;

	@Key("SeriesId")
	public long seriesId;

    @Key("Conflicted")
    public boolean conflicted = false;
    
    @Key("RecordingHierarchy")
    public int hierarchy = 0;

    public PVRRecordingSchedule() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
     * one method without the other shifts every value that follows.
     */
    private PVRRecordingSchedule(Parcel in) {
    	// readValue and writeValue record the runtime type, so id and parentId keep their original
    	// class across the Parcel.
    	id = in.readValue(Object.class.getClassLoader());
    	scheduleId = in.readLong();
    	parentId = in.readValue(Object.class.getClassLoader());
    	state = in.readInt();
    	seriesId = in.readLong();
    	type = in.readInt();
    	lastModifed = in.readLong();
    	conflicted = in.readByte() != 0;
    	hierarchy = in.readInt();
    	channelId = in.readLong();
    	channelReferenceId = in.readString();
    	programId = in.readLong();
    	programName = in.readString();
    	recordingDuration = in.readLong();
    	startTime = in.readLong();
    	endTime = in.readLong();
    }
    
    /**
     * Reads the row starting at column 0.
     */
    public PVRRecordingSchedule(Cursor cursor) {
		this(cursor, 0);
	}

    /**
     * Column indices are relative to offset, so a row that carries other columns first can still
     * be read. For example, offset 5 reads id from column 5 and seriesId from column 20. A null
     * cursor leaves every field at its default.
     */
    public PVRRecordingSchedule(Cursor cursor, int offset) {
		if (cursor != null) {
			this.id = cursor.getString(0 + offset);
			this.scheduleId = cursor.getInt(1 + offset);
			this.state = cursor.getInt(2 + offset);
			this.type = cursor.getInt(3 + offset);
			this.lastModifed = cursor.getLong(4 + offset);
			// The conflict flag is stored as an integer, and only the value 1 means true.
			this.conflicted = (1 == cursor.getInt(5 + offset));
			this.hierarchy = cursor.getInt(6 + offset);
			this.parentId = cursor.getString(7 + offset);
			this.channelId = cursor.getInt(8 + offset);
			this.programId = cursor.getInt(9 + offset);
			this.programName = cursor.getString(10 + offset);
			this.startTime = cursor.getLong(11 + offset);
			this.endTime = cursor.getLong(12 + offset);
			this.recordingDuration = cursor.getLong(13 + offset);
			this.channelReferenceId = cursor.getString(14 + offset);
			this.seriesId = cursor.getInt(15 + offset);
		}
	}

	/**
	 * Returns true only when both lists are non-null, have the same size and have equal elements
	 * at each index, so order matters. Two null lists give false, while two empty lists give true.
	 */
	public static boolean equalsList (List<PVRRecordingSchedule> list1, List<PVRRecordingSchedule> list2) {
		boolean result = false;

		if ((list2 != null) && (list1 != null)){
			if (list1.size() == list2.size()){
				for (int i = 0; i < list1.size(); i++){
					if (!list1.get(i).equals(list2.get(i))){
						return false;
					}
				}
				result = true;
			}
		}

		return result;
	}
    
	@Override
	public boolean equals(Object obj){
		boolean match = false;

		if ((obj != null) && (obj instanceof PVRRecordingSchedule)){
			PVRRecordingSchedule aux = (PVRRecordingSchedule) obj;

			// id and parentId are compared by value. endTime is not part of the comparison.
			if (((null == aux.id && null == this.id)
                        || (null != aux.id && aux.id.equals(this.id))) && 
					(aux.lastModifed == this.lastModifed) && 
					(aux.hierarchy == this.hierarchy) && 
					((null == aux.parentId && null == this.parentId)
                        || (null != aux.parentId && aux.parentId.equals(this.parentId))) && 
					(aux.state == this.state) && 
					(aux.type == this.type) && 
					(aux.scheduleId == this.scheduleId) &&
					(aux.recordingDuration == this.recordingDuration) &&
                    (aux.seriesId == this.seriesId) &&
                    (aux.conflicted == this.conflicted) &&
                    (aux.channelId == this.channelId) &&
                    ((null == aux.channelReferenceId && null == this.channelReferenceId)
                        || (null != aux.channelReferenceId && aux.channelReferenceId.equals(this.channelReferenceId))) &&
                    (aux.programId == this.programId) &&
                    ((null == aux.programName && null == this.programName)
                        || (null != aux.programName && aux.programName.equals(this.programName))) &&
                    (aux.startTime == this.startTime)) {
				
				match = true;               	
            }
		}
		return match;
	}

	@Override
	public int hashCode(){
		// Only id feeds the hash. equals requires equal ids, so it stays consistent with equals
		// while the other fields vary.
		final int prime = 31;
		int result = 17;
		result = prime*result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		return "PVRRecordingSchedule [id=" + id +
		        ", scheduleId=" + scheduleId +
				", channelId=" + channelId +
				", channelReferenceId=" + channelReferenceId +
                ", programId=" + programId +
                ", programName=" + programName +
                ", state=" + state +
                ", type=" + type +
                ", seriesId=" + seriesId +
                ", conflicted=" + conflicted +
                ", lastModified=" + this.lastModifed +
                ", hierarchy=" + hierarchy +
                ", parentId=" + parentId + "]";
	}
	
	/**
	 * A schedule counts as valid when it is non-null and has a non-zero programId or a non-zero
	 * scheduleId. For example, programId 0 with scheduleId 7 is valid, and both 0 is not.
	 */
	public static boolean isValidScheduled(PVRRecordingSchedule sched){
		if (sched == null) {
			return false;
		}
		return (sched.programId != 0 || sched.scheduleId != 0);
	}
	
    public PVRRecordingStateType getPVRStateType() {
        return PVRRecordingStateType.fromInt(this.state);
    }
    
    public PVRRecordingHierarchyType getHierarchy() {
            return PVRRecordingHierarchyType.fromValue(this.hierarchy);
    }
 
    /**
     * Android uses this to rebuild instances from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<PVRRecordingSchedule> CREATOR = new Creator<PVRRecordingSchedule>() {
        public PVRRecordingSchedule createFromParcel(Parcel source) {
            return new PVRRecordingSchedule(source);
        }

        public PVRRecordingSchedule[] newArray(int size) {
            return new PVRRecordingSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeValue(id);
    	dest.writeLong(scheduleId);
    	dest.writeValue(parentId);
    	dest.writeInt(state);
    	dest.writeLong(seriesId);
    	dest.writeInt(type);
    	dest.writeLong(lastModifed);
    	// A boolean is written as one byte, 1 or 0. The Parcel constructor reads any non-zero byte
    	// as true.
    	dest.writeByte((byte) (conflicted ? 1 : 0));
    	dest.writeInt(hierarchy);
    	dest.writeLong(channelId);
    	dest.writeString(channelReferenceId);
    	dest.writeLong(programId);
    	dest.writeString(programName);
    	dest.writeLong(recordingDuration);
    	dest.writeLong(startTime);
    	dest.writeLong(endTime);
    }

	/**
	 * False for null, and false when the state number maps to NO_STATE.
	 */
	public static boolean isStateDefined(PVRRecordingSchedule recording) {
		return recording != null && PVRRecordingStateType.fromInt(recording.state) != PVRRecordingStateType.NO_STATE;
	}
}
