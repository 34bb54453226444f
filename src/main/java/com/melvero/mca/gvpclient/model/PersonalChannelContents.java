/*
 * Holds the contents of one slot: a numeric slot type and the list of movies in it, read from
 * JSON.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class PersonalChannelContents {

	@Key("SlotType")
	public int slotType;

    @Key("Movies")
    public List<SimpleItem> movies;

	@Override
	public String toString() {
		// The label printed for the movies list is "movie".
		return "PersonalChannelContents{" +
				"slotType=" + slotType +
				", movie=" + movies +
				'}';
	}
}
