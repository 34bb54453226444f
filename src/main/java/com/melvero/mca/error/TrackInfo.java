/*
 * Mutable description of one media track, whose natural ordering uses only its order field.
 */
package com.melvero.mca.error;

import com.melvero.mca.media.model.type.TrackType;

public final class TrackInfo implements Comparable {

	public int id;
	public String language;
	public String name;
	public int bitrate;
	public int order;
	public TrackType type;
	public String url;
	public String codec;

	@Override
	public final int compareTo(Object o) {
		TrackInfo other = (TrackInfo) o;
		// Subtracts the order values, so 2 against 5 gives -3, and equal order compares as 0
		// whatever the other fields hold.
		return order - other.order;
	}

	@Override
	public final String toString() {
		return "Track [id=" + id + ", order=" + order + ", language="
				+ language + ", bitrate=" + bitrate + "]";
	}
}
