/*
 * Click handler that opens the channel captured at construction through ContentEventPoster. It
 * uses the owning carousel adapter's context and tags the action with the catchup-channel access
 * analytics event.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class ChannelAccessClickListener implements View.OnClickListener {

    final HomeCarouselAdapter owner;
    /**
     * Fixed when the listener is built and read only when a click arrives.
     */
    final ItaasChannel channel;

    ChannelAccessClickListener(HomeCarouselAdapter owner, final ItaasChannel item) {
        this.owner = owner;
        this.channel = item;
    }

    @Override
    public final void onClick(View view) {
        ContentEventPoster.openChannel(this.owner.context, this.channel, null, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_CHANNEL_ACCESS);
    }
}
