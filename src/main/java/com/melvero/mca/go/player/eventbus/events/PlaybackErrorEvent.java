package com.melvero.mca.go.player.eventbus.events;

/**
 * A playback error message to show after closing the player.
 */
public final class PlaybackErrorEvent {
    /**
     * May be null, because the constructor does not check it.
     */
    public final String message;

    public PlaybackErrorEvent(String message) {
        this.message = message;
    }
}
