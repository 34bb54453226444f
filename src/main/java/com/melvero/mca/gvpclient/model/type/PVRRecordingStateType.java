/*
 * Maps codes 0 to 6 to recording states; fromInt returns NO_STATE, code 0, for unmatched input, so
 * an unknown code such as 9 looks the same as an explicit 0.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PVRRecordingStateType {

	NO_STATE(0), 
	SCHEDULED(1), 
	RUNNING(2), 
	FINISHED(3), 
	CANCELLED(4), 
	ALL(5), 
	TEMPORARY_ON(6);
	
	private final int value;
	
	private PVRRecordingStateType(int value) {
		this.value = value;
	}
	
	public static PVRRecordingStateType fromInt(int value) {
		for (PVRRecordingStateType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return NO_STATE;
	}

	public final int value() {
		return value;
	}
}
