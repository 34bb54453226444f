/*
 * Click handler for a channel cover that starts playback of its channel through
 * ContentEventPoster. It passes the home catchup-channel analytics event and the adapter position
 * captured when the cover was bound.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class ChannelItemClickListener implements View.OnClickListener {

    final ChannelCoverAdapter owner;
    final ItaasChannel channel;
    final int position;

    ChannelItemClickListener(ChannelCoverAdapter owner, final ItaasChannel item, final int position) {
        this.owner = owner;
        this.channel = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
       // The context is read from the adapter's contextRef when the click happens, not when the
       // listener is built.
       ContentEventPoster.playChannel(this.owner.contextRef.get(), this.channel, AnalyticsEvent2.BROWSE_HOME_CATCHUPCHANNEL_ACCESS, this.position);
    }
}
