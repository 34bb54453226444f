/*
 * Wraps the list of per-channel live stream entries that the JSON carries under
 * LiveChannelStreamsCollection.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * 
 * Collection of available streams.
 *
 */
public class UserAvailableStreams {

	@Key("LiveChannelStreamsCollection")
    public List<LiveChannelStreams> collection;

	@Override
	public String toString() {
		return "UserAvailableStreams [collection=" + collection + "]";
	}

}
