package com.melvero.mca.go.player.eventbus.events;

import com.melvero.mca.gvpclient.model.LiveChannel;

/**
 * A channel chosen by swipe or from the channel list, to be played.
 */
public final class ChannelSelectedEvent {
    /**
     * May be null, because the constructor does not check it.
     */
    public final LiveChannel channel;

    public ChannelSelectedEvent(LiveChannel channel) {
        this.channel = channel;
    }
}
