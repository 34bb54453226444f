/*
 * Rebuilds PlayerContinuationExtras from a Parcel by calling its parcel constructor, and allocates
 * typed arrays of it, serving as that class's CREATOR.
 */
package com.melvero.mca.go.player.models;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerContinuationExtrasCreator implements Parcelable.Creator<PlayerContinuationExtras>
{
	@Override
	public final PlayerContinuationExtras[] newArray(int size) {
		return new PlayerContinuationExtras[size];
	}
	
	@Override
	public final PlayerContinuationExtras createFromParcel(Parcel in) {
		return new PlayerContinuationExtras(in);
	}
}
