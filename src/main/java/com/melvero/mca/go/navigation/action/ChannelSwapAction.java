/*
 * Immutable pair of channels, a channel and the other channel, with the analytics source; the same
 * shape as ChannelPairAction.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

public final class ChannelSwapAction extends SourceHolder
{
    public final ItaasChannel channel;
    public final ItaasChannel otherChannel;

    public ChannelSwapAction(ItaasChannel channel, ItaasChannel otherChannel, AnalyticsEvent2 source)
    {
        super(source);

        this.channel = channel;
        this.otherChannel = otherChannel;
    }
}
