/*
 * Models one scheduled airing on a live channel. The @Key fields are filled from the service
 * response, and the same object can be read from a database cursor, written back as ContentValues
 * or as a raw INSERT OR REPLACE statement, and passed between components as a Parcelable.
 * compactProgramInfo copies the nested LiveProgram details into the flat fields. getContentValues
 * runs it before storing, but getInsertSQL does not. Static helpers compare
 * GvpConfiguration.getServerTime() with startTime and endTime to classify an airing. equals looks
 * at channel, EPG program id, version, channel mode and recording state, not at id or times.
 * equalsProgramList adds the start time to that check.
 */
package com.melvero.mca.gvpclient.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.interfaces.ContentWiseItem;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.List;

/**
 * Represents an itaas Live Program
 */
public class LiveSchedule implements Parcelable, ContentWiseItem, EditorialItem, VideoFrameItem {

	/**
	 * Id value that isEmpty treats as "no program"; new LiveSchedule(EMPTY_PROGRAM) builds such a
	 * placeholder.
	 */
	public static final int EMPTY_PROGRAM = -1;

	/** Hashcode multiplier constant */
	private static final int MULTIPLIER = 23;

	private static final int CODE = 133;

	/**
	 * Stored form of epgNetworkDvrFlag in the database and the parcel; the cursor constructor
	 * treats only exactly 1 as true, while the parcel constructor treats any non-zero byte as
	 * true.
	 */
	private static final int BYTE_ENABLED = 1;
	private static final int BYTE_DISABLED = 0;

	@Key("ID")
	public long id;
	@Key("LiveChannelId")
	public long channelId;
	@Key("ProgramName")
	public String name;
	@Key("ShortDescription")
	public String shortDescription;
	@Key("Description")
	public String detailDescription;
	/**
	 * Compared directly with GvpConfiguration.getServerTime() in every airing check, so startTime
	 * and endTime must use the same time base as the server clock.
	 */
	@Key("StartTime")
	public long startTime;
	@Key("EndTime")
	public long endTime;
	/**
	 * Nested programme details; compactProgramInfo copies age rating, descriptions, series id,
	 * type and genres from here into the flat fields.
	 */
	@Key("LiveProgram")
	public LiveProgram program;

	public long ageRating;

	// Image URLs kept locally; they are not mapped from the service response.
	public String coverImageUrl = null;
	public String videoFrameImageUrl = null;
	public String bannerImageUrl = null;
	/**
	 * Part of equals and hashCode and written to the database, but the cursor constructor does not
	 * read it, so a schedule loaded from a cursor has 0 here.
	 */
	public long epgVersion = 0;
	/**
	 * Set from a cursor only when the query carries the joined "pvrrecording__id" column;
	 * otherwise stays null and getPVRStateType reports NO_STATE.
	 */
	public PVRRecordingSchedule pvrSchedule = null;

	@Key("EpgProgramId")
	public long epgProgramId;
	@Key("EpgNetworkDvr")
	public boolean epgNetworkDvrFlag = false;
	@Key("EpgSeriesId")
	public long epgSeriesId = 0;

	@Key("EpgEpisodeNumber")
	public int epgEpisodeNumber;
	@Key("EpgSeasonNumber")
	public int epgSeasonNumber;
	@Key("OriginalTitle")
	public String epgEpisodeTitle;
	@Key("EpgSeriesName")
	public String epgSeriesName;
	@Key("EPGProgramType")
	public String epgProgramType;
	/**
	 * Filled by compactProgramInfo, which joins the detail genres into one string.
	 */
	public String epgProgramGenre;

	// Not mapped from the service response.
	public LiveChannelMode channelMode = LiveChannelMode.NONE;

	public LiveSchedule() {
		super();
	}

	public LiveSchedule(int id) {
		super();

		this.id = id;
	}

	public LiveSchedule(Cursor cursor) {
		this(cursor, 0);
	}

	/**
	 * Reads a schedule from the cursor columns starting at the given offset.
	 * 
	 * @param cursor
	 * @param offset
	 */
	public LiveSchedule(Cursor cursor, int offset) {
		// The twenty schedule columns are read by position from offset to offset + 19, in this
		// fixed order; for example, with offset 5, name is read from column 7 and startTime from
		// column 10.
		super();

		// A null cursor leaves every field at its declared default.
		if (cursor != null) {
			this.id = cursor.getInt(offset + 0);
			this.channelId = cursor.getInt(offset + 1);
			this.name = cursor.getString(offset + 2);
			this.shortDescription = cursor.getString(offset + 3);
			this.detailDescription = cursor.getString(offset + 4);
			this.startTime = cursor.getLong(offset + 5);
			this.endTime = cursor.getLong(offset + 6);
			this.ageRating = cursor.getInt(offset + 7);

			this.coverImageUrl = cursor.getString(offset + 8);
			this.videoFrameImageUrl = cursor.getString(offset + 9);
			this.bannerImageUrl = cursor.getString(offset + 10);

			this.epgProgramId = cursor.getInt(offset + 11);
			this.epgNetworkDvrFlag = BYTE_ENABLED == cursor.getInt(offset + 12);
			this.epgSeriesId = cursor.getInt(offset + 13);

			this.epgEpisodeNumber = cursor.getInt(offset + 14);
			this.epgSeasonNumber = cursor.getInt(offset + 15);
			this.epgEpisodeTitle = cursor.getString(offset + 16);
			this.epgSeriesName = cursor.getString(offset + 17);
			this.epgProgramType = cursor.getString(offset + 18);
			this.epgProgramGenre = cursor.getString(offset + 19);

			// Optional joined columns are found by name, since their position varies by query;
			// getColumnIndex returns -1 when the column is absent.
			final int pvrRecordingIdIndex = cursor.getColumnIndex("pvrrecording__id"); 
			if (pvrRecordingIdIndex > -1) {
				this.pvrSchedule = new PVRRecordingSchedule(cursor, pvrRecordingIdIndex);
			}

			final int programModeIndex = cursor.getColumnIndex("program_mode"); 
			if (programModeIndex > -1) {
				// Enum.valueOf throws if the stored text is null or is not an exact
				// LiveChannelMode constant name.
				this.channelMode = LiveChannelMode.valueOf(cursor.getString(programModeIndex));
			}
		}
	}

	/**
	 * Used only by CREATOR; every read must follow the type and order of writeToParcel, or later
	 * fields get shifted values.
	 */
	private LiveSchedule(Parcel parcel) {
		super();

		// Read order must match writeToParcel exactly.
		this.id = parcel.readLong();
		this.epgProgramId = parcel.readLong();
		this.channelId = parcel.readLong();
		this.name = parcel.readString();
		this.shortDescription = parcel.readString();
		this.detailDescription = parcel.readString();
		this.startTime = parcel.readLong();
		this.endTime = parcel.readLong();
		this.ageRating = parcel.readLong();
		this.coverImageUrl = parcel.readString();
		this.videoFrameImageUrl = parcel.readString();
		this.bannerImageUrl = parcel.readString();
		this.epgVersion = parcel.readLong();
		// readValue rebuilds the nested recording, or null, from what writeValue wrote, using this
		// class loader to resolve the type.
		this.pvrSchedule = (PVRRecordingSchedule) parcel.readValue(PVRRecordingSchedule.class.getClassLoader());
		this.epgNetworkDvrFlag = (parcel.readByte() != BYTE_DISABLED);
		this.epgSeriesId = parcel.readLong();
		this.epgEpisodeNumber = parcel.readInt();
		this.epgSeasonNumber = parcel.readInt();
		this.epgEpisodeTitle = parcel.readString();
		this.epgSeriesName = parcel.readString();
		this.epgProgramType = parcel.readString();
		this.epgProgramGenre = parcel.readString();
		this.channelMode = (LiveChannelMode) parcel.readValue(LiveChannelMode.class.getClassLoader());
	}

	/**
	 * The airing window is half-open: for start 1000 and end 2000, server time 1000 is on now, but
	 * 2000 is not.
	 */
	public static boolean isOnNowProgram(LiveSchedule program) {
		final long time = GvpConfiguration.getServerTime();
		return program != null && program.startTime <= time && time < program.endTime;
	}

	/**
	 * Classifies against server time: for start 1000 and end 2000, time 999 gives UPCOMING, 1000
	 * to 1999 give ON_NOW, and 2000 or later gives JUST_AIRED.
	 */
	public static LiveProgramAiringState getAiringState(LiveSchedule program) {
		long time = GvpConfiguration.getServerTime();
		// An empty placeholder, or a zero start or end time, is treated as unknown timing rather
		// than compared with the clock.
		if (isEmpty(program) || program.startTime == 0 || program.endTime == 0) {
			return LiveProgramAiringState.UNKNOWN;
		}

		LiveProgramAiringState airingState = LiveProgramAiringState.UNKNOWN;
		if(program.startTime <= time && time < program.endTime){
			airingState = LiveProgramAiringState.ON_NOW;
		} else if (time < program.startTime){
			airingState = LiveProgramAiringState.UPCOMING;
		} else if (time >= program.endTime){
			airingState = LiveProgramAiringState.JUST_AIRED;
		}
		return airingState;
	}

	public static boolean isEmpty(LiveSchedule program) {
		return (program == null || program.id == EMPTY_PROGRAM);
	}

	/**
	 * True for a future or current airing; for start 1000 and end 2000 this means any time below
	 * 2000.
	 */
	public static boolean isOnNowOrUpcomingProgram(LiveSchedule program) {
		final long time = GvpConfiguration.getServerTime();
		return program != null && ((time < program.startTime) ||
				(program.startTime <= time && time < program.endTime));
	}

	public static boolean isUpcomingProgram(LiveSchedule program) {
		final long time = GvpConfiguration.getServerTime();
		return (program != null && time < program.startTime);
	}

	/**
	 * Creates the ContentValues to insert on table program.
	 * @param program
	 */
	public static ContentValues getContentValues(LiveSchedule program) {
		// Null strings are stored as "" here, so readers of this row never get NULL for them.
		ContentValues cv = new ContentValues();

		cv.put("_id", program.id);
		cv.put("channel_id", program.channelId);
		cv.put("name", (program.name == null) ? "" : program.name);
		cv.put("epg_version", program.epgVersion);
		cv.put("start_time", program.startTime);
		cv.put("end_time", program.endTime);

		// Must run before the columns below are put, because it overwrites ageRating, the
		// descriptions, epgSeriesId, type and genre on the passed object; note that it changes the
		// caller's instance.
		compactProgramInfo(program);

		cv.put("age_rating", program.ageRating);
		cv.put("shortDescription", (program.shortDescription == null) ? "" : program.shortDescription);
		cv.put("detailDescription", (program.detailDescription == null) ? "" : program.detailDescription);
		cv.put("cover_image_url", (program.coverImageUrl == null) ? "" : program.coverImageUrl);
		cv.put("videoframe_image_url", (program.videoFrameImageUrl == null) ? "" : program.videoFrameImageUrl);
		cv.put("banner_image_url", (program.bannerImageUrl == null) ? "" : program.bannerImageUrl);

		cv.put("epg_program_id", program.epgProgramId);
		cv.put("epg_network_dvr", (program.epgNetworkDvrFlag) ? BYTE_ENABLED : BYTE_DISABLED);
		cv.put("epg_series_id", program.epgSeriesId);

		cv.put("epg_episode_number", program.epgEpisodeNumber);
		cv.put("epg_season_number", program.epgSeasonNumber);
		cv.put("epg_episode_title", (program.epgEpisodeTitle == null) ? "" : program.epgEpisodeTitle);
		cv.put("epg_series_name", (program.epgSeriesName == null) ? "" : program.epgSeriesName);

		cv.put("epg_program_type", (program.epgProgramType == null) ? "" : program.epgProgramType);
		cv.put("epg_program_genre", (program.epgProgramGenre == null) ? "" : program.epgProgramGenre);

		return cv;
	}

	/**
	 * Copies the program details into the schedule's own fields.
	 * @param program
	 */
	public static void compactProgramInfo(LiveSchedule program) {
		// When the nested program or its details are missing, the flat fields keep whatever values
		// they already had.
		if (program.program != null && program.program.details != null) {
			program.ageRating = program.program.details.ageRating;
			program.shortDescription = program.program.shortDescription;
			program.detailDescription = program.program.details.description;
			program.epgSeriesId = program.program.details.epgSeriesId;
			program.epgProgramType = String.valueOf(program.program.details.epgProgramType);
			program.epgProgramGenre = GvpStrings.joinAll(program.program.details.genres);	
		}
	}

	/**
	 * VALUES follow the explicit column list, so both must be kept in the same order. Unlike
	 * getContentValues, image urls, episode title, series name, type and genre become SQL NULL
	 * when missing. compactProgramInfo is not applied here.
	 */
	public static String getInsertSQL(LiveSchedule _program) {
		// The VALUES order must match the column list; for example, epg_version comes right after
		// epg_series_id here. Strings go through appendEscapedSQLString, which wraps them in
		// single quotes and doubles embedded quotes, so O'Neil becomes 'O''Neil'.
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT OR REPLACE INTO ").append("program"); 
		sql.append(" (_id, channel_id, name, shortDescription, detailDescription, start_time, end_time, age_rating, cover_image_url, videoframe_image_url, banner_image_url, epg_program_id, epg_network_dvr, epg_series_id, epg_version, epg_episode_number, epg_season_number, epg_episode_title, epg_series_name, epg_program_type, epg_program_genre)");
		sql.append("  VALUES (").append(_program.id); 
		sql.append(",").append(_program.channelId); 
		sql.append(","); DatabaseUtils.appendEscapedSQLString(sql, (_program.name == null) ? "" : _program.name); 
		sql.append(","); DatabaseUtils.appendEscapedSQLString(sql, (_program.shortDescription == null) ? "" : _program.shortDescription); 
		sql.append(","); DatabaseUtils.appendEscapedSQLString(sql, (_program.detailDescription == null) ? "" : _program.detailDescription); 
		sql.append(",").append(_program.startTime); 
		sql.append(",").append(_program.endTime); 
		sql.append(",").append(_program.ageRating); 
		sql.append(","); appendEscapedOrNull(sql, _program.coverImageUrl);
		sql.append(","); appendEscapedOrNull(sql, _program.videoFrameImageUrl);
		sql.append(","); appendEscapedOrNull(sql, _program.bannerImageUrl);
		sql.append(",").append(_program.epgProgramId);
		// The boolean is written as 1 or 0 to match what the cursor constructor decodes.
		sql.append(",").append((_program.epgNetworkDvrFlag) ? BYTE_ENABLED : BYTE_DISABLED);
		sql.append(",").append(_program.epgSeriesId);
		sql.append(",").append(_program.epgVersion);
		sql.append(",").append(_program.epgEpisodeNumber);
		sql.append(",").append(_program.epgSeasonNumber);
		sql.append(","); appendEscapedOrNull(sql, _program.epgEpisodeTitle);
		sql.append(","); appendEscapedOrNull(sql, _program.epgSeriesName);
		sql.append(","); appendEscapedOrNull(sql, _program.epgProgramType);
		sql.append(","); appendEscapedOrNull(sql, _program.epgProgramGenre);
		sql.append(")");

		return sql.toString();
	}

	/** Appends the value as an escaped SQL string, or null when it is missing. */
	private static void appendEscapedOrNull(StringBuilder sql, String value) {
		// Written unquoted, so the column gets SQL NULL rather than the text "null".
		if (value == null) {
			sql.append("null");
		} else {
			DatabaseUtils.appendEscapedSQLString(sql, value);
		}
	}

	/**
	 * Both lists must be non-null, of equal size and equal element by element in order, each pair
	 * starting at the same time (the same programme on another day is another airing). Any null
	 * element makes the lists unequal, even if both sides are null.
	 */
	public static boolean equalsProgramList(List<LiveSchedule> programList1, List<LiveSchedule> programList2) {
		// For example, two lists holding the same programme at start times 1000 and 5000 compare
		// unequal even though equals matches each pair.
		boolean result = true;

		if (programList1 == null || programList2 == null || programList1.size() != programList2.size()) {
			return false;
		}

		for (int i = 0; i < programList1.size(); i ++) {

			LiveSchedule prog1 = programList1.get(i);
			LiveSchedule prog2 = programList2.get(i);

			// The explicit startTime check is needed because equals ignores times entirely.
			if (prog1 == null || prog2 == null 
					|| !prog1.equals(prog2) || prog1.startTime != prog2.startTime) {

				result = false;
				break;
			} 
		}


		return result;
	}

	/**
	 * Two schedules are equal when channel, EPG program id, EPG version and channel mode match,
	 * and when both lack a recording or both have one with the same state, id and conflicted flag.
	 * Ids match when they are the same reference, including both null, or equal by equals. The
	 * schedule id, name and times are not compared.
	 */
	@Override
	public boolean equals(Object o) {

		boolean result = true;

		if (o == null || !(o instanceof LiveSchedule)) {
			result = false;

		} else {
			LiveSchedule prog2 = (LiveSchedule)o;
			if (prog2.channelId != this.channelId 
					|| prog2.epgProgramId != this.epgProgramId 
					|| prog2.epgVersion != this.epgVersion
					|| prog2.channelMode != this.channelMode
					|| !((this.pvrSchedule == null && prog2.pvrSchedule == null) 
							|| (this.pvrSchedule != null && prog2.pvrSchedule != null 
									&& prog2.pvrSchedule.state == this.pvrSchedule.state
									&& (prog2.pvrSchedule.id == this.pvrSchedule.id || 
											(prog2.pvrSchedule.id != null && prog2.pvrSchedule.id.equals(this.pvrSchedule.id)))
											&& prog2.pvrSchedule.conflicted == this.pvrSchedule.conflicted))) {

				result = false;
			}
		}

		return result;
	}

	@Override
	public int hashCode() {
		// Accumulates in a long. For example, epgProgramId 1, epgVersion 0, epgSeriesId 0 and no
		// recording give 3060, then 70380, then 1618740.
		long hash = 3059;
		hash = hash + this.epgProgramId;
		// Folds the 64-bit version into 32 bits by XOR-ing its high half onto its low half.
		hash = hash * MULTIPLIER + (int) (this.epgVersion ^ (this.epgVersion >>> 32));
		hash = hash * MULTIPLIER + this.epgSeriesId;
		if (this.pvrSchedule != null) {
			hash = hash * MULTIPLIER + this.pvrSchedule.state;
		}

		// intValue keeps only the low 32 bits of the accumulated long.
		return new Long(hash).intValue();
	}

	@Override
	public String toString() {
		return "LiveSchedule [id=" + id
				+ ", channelId=" + channelId
				+ ", name=" + name
				+ ", startTime=" + startTime
				+ ", endTime=" + endTime
				+ ", ageRating=" + ageRating
				+ ", coverImageUrl=" + coverImageUrl
				+ ", videoFrameImageUrl=" + videoFrameImageUrl
				+ ", bannerImageUrl=" + bannerImageUrl
				+ ", pvrSchedule=" + pvrSchedule
				+ ", epgProgramId=" + epgProgramId
				+ ", epgSeriesId=" + epgSeriesId
				+ ", network_dvr=" + epgNetworkDvrFlag
				+ ", channelMode=" + channelMode
				+ "]";
	}

	/**
	 * Get the percentage of the time passed of the program.
	 */
	public int getElapsedTimePercentage() {
		// A zero-length airing would divide by zero below, so it reports 0.
		if ((this.endTime - this.startTime) == 0) {
			return 0;
		}

		// The division is long integer division, so the result is truncated before it becomes a
		// Double: for start 0, end 3 and time 2, 200 / 3 gives 66. Times before the start give
		// negative values, and times after the end give values above 100.
		Double d = Double.valueOf(((GvpConfiguration.getServerTime() - this.startTime) * 100) / (this.endTime - this.startTime));
		return d.intValue();
	}

	/**
	 * Prefers the resizable images and falls back to the plain list; returns null when the details
	 * or both lists are missing.
	 */
	public List<? extends Image> getImages () {
		if (program != null && program.details != null) {
			if (program.details.resizableImages != null) {
				return program.details.resizableImages;
			}
			
			if (program.details.images != null) {
				return program.details.images;
			}
		}
		
		return null;
	}
	
	public PVRRecordingStateType getPVRStateType() {
		return (this.pvrSchedule != null)
				? this.pvrSchedule.getPVRStateType() 
				: PVRRecordingStateType.NO_STATE;
	}

	//
	// Parcelable implementation
	//

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order and types define the parcel format read by the private Parcel constructor.
		// writeValue lets pvrSchedule and channelMode be null.
		dest.writeLong(this.id);
		dest.writeLong(this.epgProgramId);
		dest.writeLong(this.channelId);
		dest.writeString(this.name);
		dest.writeString(this.shortDescription);
		dest.writeString(this.detailDescription);
		dest.writeLong(this.startTime);
		dest.writeLong(this.endTime);
		dest.writeLong(this.ageRating);
		dest.writeString(this.coverImageUrl);
		dest.writeString(this.videoFrameImageUrl);
		dest.writeString(this.bannerImageUrl);
		dest.writeLong(this.epgVersion);
		dest.writeValue(this.pvrSchedule);
		dest.writeByte((byte) ((this.epgNetworkDvrFlag) ? BYTE_ENABLED : BYTE_DISABLED));
		dest.writeLong(this.epgSeriesId);
		dest.writeInt(this.epgEpisodeNumber);
		dest.writeInt(this.epgSeasonNumber);
		dest.writeString(this.epgEpisodeTitle);
		dest.writeString(this.epgSeriesName);
		dest.writeString(this.epgProgramType);
		dest.writeString(this.epgProgramGenre);
		dest.writeValue(this.channelMode);
	}

	public static final Parcelable.Creator<LiveSchedule> CREATOR = new Parcelable.Creator<LiveSchedule>() { 
		@Override
		public LiveSchedule createFromParcel(Parcel in) { 
			return new LiveSchedule(in); 
		}

		@Override
		public LiveSchedule[] newArray(int size) {
			return new LiveSchedule[size]; 
		}
	};

	@Override
	public long getId() {
		return this.id; 
	}

	@Override
	public String getVideoFrameImageUrl() {
		return this.videoFrameImageUrl;
	}

	/**
	 * Live schedules carry no track id, so this is always null.
	 */
	@Override
	public String getTrackID() {
		return null;
	}

	@Override
	public String getEditorialImageUrl() {
		// The banner image doubles as the editorial image.
		return this.bannerImageUrl;
	}

	/**
	 * Enumeration representing the current airing state of a live program.
	 */
	public enum LiveProgramAiringState {

		UPCOMING,
		JUST_AIRED,
		ON_NOW,
		/**
		 * Returned by getAiringState for an empty placeholder or for a zero start or end time.
		 */
		UNKNOWN
	}
}
