/*
 * Parcelable creator that rebuilds NavigationExtras through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package com.melvero.mca.go.common.drawer;

import android.os.Parcel;
import android.os.Parcelable;

final class NavigationExtrasCreator implements Parcelable.Creator<NavigationExtras>
{

	@Override
	public final NavigationExtras[] newArray(final int size)
	{

		return new NavigationExtras[ size ];
	}

	@Override
	public final NavigationExtras createFromParcel(final Parcel parcel)
	{

		return new NavigationExtras(parcel);
	}
}
