/*
 * Maps codes 0 to 2 to schedule kinds; fromInt checks each constant in turn and returns UNKNOWN
 * for any other code, for example 3.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PVRRecordingScheduleType {
	UNKNOWN(0), SINGLE(1), SERIE(2);

	private final int value;

	private PVRRecordingScheduleType(int value) {
		this.value = value;
	}

	public static PVRRecordingScheduleType fromInt(int value) {
		for (PVRRecordingScheduleType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}

	public final int value() {
		return value;
	}
}
