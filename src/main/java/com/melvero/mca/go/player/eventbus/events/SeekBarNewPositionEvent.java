package com.melvero.mca.go.player.eventbus.events;

/**
 * The seek bar was moved to a new position, in percent of the programme.
 */
public final class SeekBarNewPositionEvent {
    /**
     * Percent of the programme, so 50 means halfway.
     */
    public final int progress;

    public SeekBarNewPositionEvent(int progress) {
        this.progress = progress;
    }
}
