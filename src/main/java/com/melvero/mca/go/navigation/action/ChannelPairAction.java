/*
 * Immutable pair of channels with the analytics source, for an action involving two channels; its
 * structure is identical to ChannelSwapAction.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

public final class ChannelPairAction extends SourceHolder
{
    public final ItaasChannel channel;
    public final ItaasChannel otherChannel;

    public ChannelPairAction(ItaasChannel channel, ItaasChannel otherChannel, AnalyticsEvent2 source)
    {
        super(source);
        this.channel = channel;
        this.otherChannel = otherChannel;
    }
}
