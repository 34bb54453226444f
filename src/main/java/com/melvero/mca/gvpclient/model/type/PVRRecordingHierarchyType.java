/*
 * Two-valued hierarchy marker; fromValue maps 1 to CHILD and every other value, such as 0 or 7, to
 * PARENT.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PVRRecordingHierarchyType {
	PARENT(0),
	CHILD(1);
	
	private int value;

	private PVRRecordingHierarchyType(int value) {
		this.value = value;
	}
	
	public static PVRRecordingHierarchyType fromValue(int value) {
		return value == 1 ? CHILD : PARENT;
	}


	public final int value() {
		return value;
	}
	
}
