/*
 * Bundles a content id, a PIN string with a checked flag, a position, an audio string and a
 * subtitle int into one Parcelable value. The parcel constructor reads the fields in the same
 * order that writeToParcel writes them. CREATOR hands reconstruction to that constructor through
 * PlayerContinuationExtrasCreator.
 */
package com.melvero.mca.go.player.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerContinuationExtras implements Parcelable{

	// ----------------------------------------------------------------------
	// Atributos
	// ----------------------------------------------------------------------
	public long contentId;
	public String pin;
	/**
	 * Stored in the parcel as a single byte, 1 for true and 0 for false.
	 */
	public boolean pinChecked;
	public int position;
	public String audio;
	public int subtitle;

	// ----------------------------------------------------------------------
	// Constructor
	// ----------------------------------------------------------------------

	/**
	 * Constructor mínimo.
	 */
	public PlayerContinuationExtras() {
	}

	/**
	 * Constructor completo.
	 */
	public PlayerContinuationExtras(long contentId, String pin, boolean pinChecked, int position, String audio,
			int subtitle) {
		super();
		this.contentId = contentId;
		this.pin = pin;
		this.pinChecked = pinChecked;
		this.position = position;
		this.audio = audio;
		this.subtitle = subtitle;
	}

	// ----------------------------------------------------------------------
	// Parcelable
	// ----------------------------------------------------------------------

	/**
	 * Constructor Parcelable.
	 */
	public PlayerContinuationExtras(Parcel in) {
		// Reads must follow the exact order of writeToParcel (long, string, byte, int, string,
		// int); changing the order on either side would assign every later field the wrong value.
		contentId = in.readLong();
		pin = in.readString();
		// Any nonzero byte reads back as true, matching the 1/0 byte written below.
		pinChecked = in.readByte() != 0;
		position = in.readInt();
		audio = in.readString();
		subtitle = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(contentId);
		dest.writeString(pin);
		dest.writeByte((byte) (pinChecked ? 1 : 0));
		dest.writeInt(position);
		dest.writeString(audio);
		dest.writeInt(subtitle);
	}

	/**
	 * The Parcelable contract needs this public static field named CREATOR; the framework uses it
	 * to rebuild single instances and arrays.
	 */
	public static final Parcelable.Creator<PlayerContinuationExtras> CREATOR = new PlayerContinuationExtrasCreator();

	@Override
	public String toString() {
		return "PlayerContinuationExtras [contentId=" + contentId + ", pin=" + pin + ", pinChecked=" + pinChecked
				+ ", position=" + position + ", audio=" + audio + ", subtitle=" + subtitle + "]";
	}
	
}
