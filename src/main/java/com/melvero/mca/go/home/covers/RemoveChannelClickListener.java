/*
 * Handles a tap on a channel's remove control: it drops the channel's id, boxed as Long, from the
 * owner's expanded set, notifies the carousel listener if one is set, and redraws all rows.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class RemoveChannelClickListener implements View.OnClickListener
{
	final HomeCarouselAdapter owner;
	final ItaasChannel   channel;
	
	RemoveChannelClickListener(HomeCarouselAdapter owner, ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}
	
    @Override
	public final void onClick(View pView)
	{
    	owner.expandedChannelIds.remove(Long.valueOf(channel.id));
    	if(owner.carouselListener != null)
    	{
    		owner.carouselListener.onChannelClick(channel);
    	}
    	owner.notifyDataSetChanged();
	}
}
