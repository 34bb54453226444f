/*
 * Rebuilds ThematicExtras from a Parcel through its Parcel constructor, and allocates typed arrays
 * for it, as its CREATOR.
 */
package com.melvero.mca.go.thematic.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ThematicExtrasCreator implements Parcelable.Creator<ThematicExtras> {
	
	@Override
	public final ThematicExtras[] newArray(int i) {
		return new ThematicExtras[i];
	}

	@Override
	public final ThematicExtras createFromParcel(Parcel in) {
		return new ThematicExtras(in);
	}

}
