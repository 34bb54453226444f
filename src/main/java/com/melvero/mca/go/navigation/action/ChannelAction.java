/*
 * Carries a chosen channel with its analytics source and an int position; channel and position are
 * mutable public fields.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

public final class ChannelAction extends SourceHolder
{
	public ItaasChannel channel;
	public int position;

	public ChannelAction(ItaasChannel channel, AnalyticsEvent2 source, int position)
	{
		super(source);

		this.channel = channel;
		this.position = position;
	}
}
