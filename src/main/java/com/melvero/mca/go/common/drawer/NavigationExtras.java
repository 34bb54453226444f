/*
 * Carries the details of a drawer navigation and stores them in a Parcel. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them, and NavigationExtrasCreator
 * rebuilds instances through that constructor.
 */
package com.melvero.mca.go.common.drawer;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvero.mca.go.navigation.pages.PageId;

public class NavigationExtras implements Parcelable
{

	/**
	 * -1 means no menu position is set. channelId uses -1 the same way.
	 */
	public int menuIndex = -1;

	public int channelId = -1;

	public String navigationType = null;

	public String title;

	public boolean userTriggered = false;

	// ============================================================================================
	// Parcelable Part

	public static final Creator<NavigationExtras> CREATOR = new NavigationExtrasCreator();

	public NavigationExtras()
	{
		// Default public constructor
	}

	/**
	 * The read order must match writeToParcel exactly; changing one side without the other shifts
	 * every later field.
	 */
	public NavigationExtras(final Parcel in)
	{
		menuIndex = in.readInt();
		channelId = in.readInt();
		navigationType = in.readString();
		title = in.readString();
		// The boolean travels as one byte, and any nonzero value reads back as true.
		userTriggered = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(final Parcel parcel, final int i)
	{
		parcel.writeInt(menuIndex);
		parcel.writeInt(channelId);
		parcel.writeString(navigationType);
		parcel.writeString(title);
		parcel.writeByte((byte)(userTriggered ? 1 : 0));
	}

	@Override
	public int describeContents()
	{

		return 0;
	}

	@Override
	public String toString()
	{

		return "NavigationExtras [menuIndex=" + menuIndex + ", channelId=" + channelId + ", navigationType=" + navigationType + ", title=" + title + ", isUserTriggered=" + userTriggered + "]";
	}

	/**
	 * Builds extras for a user-triggered navigation to a page with no channel. navigationType
	 * holds the enum constant's name.
	 */
	public static NavigationExtras create(final PageId pageId, final String title, final int menuIndex)
	{
		final NavigationExtras instance = new NavigationExtras();
		instance.navigationType = pageId.name();
		instance.title = title;
		instance.channelId = -1;
		instance.menuIndex = menuIndex;
		instance.userTriggered = true;

		return instance;
	}
}
