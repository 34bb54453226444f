/*
 * Holds a start and end id pair that can travel through an Android Parcel and is rebuilt through
 * CREATOR; both ids stay at -1 until create or a Parcel sets them.
 */
package com.melvero.mca.go.thematic.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ThematicExtras implements Parcelable {

	public static final Parcelable.Creator<ThematicExtras> CREATOR = new ThematicExtrasCreator();

	public long startId = -1L;
	public long endId = -1L;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the constructor's reads: startId first, then endId.
		dest.writeLong(startId);
		dest.writeLong(endId);
	}

	public ThematicExtras(Parcel in) {
		startId = in.readLong();
		endId = in.readLong();
	}

	public ThematicExtras() {
		startId = -1L;
		endId = -1L;
	}

	/** 
	 * This method just creates an instance of ThematicExtras with the provided
	 * offset identifiers
	 */
	public static ThematicExtras create(long pStart, long pEnd) {
		ThematicExtras obj = new ThematicExtras();
		obj.startId = pStart;
		obj.endId = pEnd;
		return obj;
	}
	
}
