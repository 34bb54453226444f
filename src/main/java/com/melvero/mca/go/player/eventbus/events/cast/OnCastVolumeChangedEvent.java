package com.melvero.mca.go.player.eventbus.events.cast;

/**
 * The cast device was muted or unmuted.
 */
public final class OnCastVolumeChangedEvent {
    /**
     * Set when muted. No volume level is carried.
     */
    public final boolean mute;

    public OnCastVolumeChangedEvent(boolean mute) {
        this.mute = mute;
    }
}
