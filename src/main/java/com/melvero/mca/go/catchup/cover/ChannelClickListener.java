/*
 * Click handler attached to each catch-up channel cover. It starts playback of the bound channel
 * through ContentEventPoster, tagged with the catch-up access analytics event and the position
 * captured when the cover was bound.
 */
package com.melvero.mca.go.catchup.cover;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.common.adapters.covers.CoverViewHolder;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class ChannelClickListener implements View.OnClickListener {
    
    final ChannelCoverAdapter adapter;

    final CoverViewHolder holder;

    final ItaasChannel channel;

    final int position;

    ChannelClickListener(ChannelCoverAdapter adapter, CoverViewHolder holder, ItaasChannel channel, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
    	// The context comes from the bound item view.
    	ContentEventPoster.playChannel(holder.itemView.getContext(),
    			channel, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_ACCESS, position);
    }
}
