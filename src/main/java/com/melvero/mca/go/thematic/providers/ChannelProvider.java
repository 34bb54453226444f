package com.melvero.mca.go.thematic.providers;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Supplies the channel the thematic screens work on.
 */
public interface ChannelProvider {

	/**
	 * This method obtains the id of the channel.
	 */
	public long getChannelId();

	public ItaasChannel getChannel();
	
}
