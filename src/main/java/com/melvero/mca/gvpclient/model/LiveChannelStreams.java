package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * Streams of one channel, matched to it through id.
 */
public class LiveChannelStreams {


	/** The id. */
	@Key("LiveChannelID")
	public long id;
	
	/** The streams related with this channel. */
	@Key("LiveStreamList")
	public List<LiveStream> streams;
	
	@Override
	public String toString() {
		return "LiveChannelStream"+" [id="+id+", streams="+streams+"]";
	}
	
}
