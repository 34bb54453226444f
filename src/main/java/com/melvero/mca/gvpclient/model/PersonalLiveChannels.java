/*
 * Holds the user's live-channel lists, favourites and the user's own channels, as lists of ids,
 * plus the last viewed channel, all read from JSON.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class PersonalLiveChannels {

    @Key("FavoriteLiveChannels")
    public List<Long> favoriteChannels;

    @Key("UserLiveChannels")
    public List<Long> userChannels;

    /**
     * Stored as an int, while the channel ids in both lists are Long.
     */
    @Key("LastViewedLiveChannel")
    public int lastChannel;

    @Override
    public String toString() {
    	return "PersonalLiveChannels [userChannels=" + userChannels + ", favoriteChannels=" + favoriteChannels
    			+ ", lastChannel=" + lastChannel + "]";
    }
}
