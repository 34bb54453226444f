package com.melvero.mca.go.player.eventbus.events.cast;

/**
 * Playback progress on the cast receiver, in milliseconds.
 */
public final class OnCastProgressEvent {
    public final long progress;
    /**
     * Same unit as progress. Example: 30000 of 120000 ms is a quarter played.
     */
    public final long duration;

    public OnCastProgressEvent(long progress, long duration) {
        this.progress = progress;
        this.duration = duration;
    }
}
