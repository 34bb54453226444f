package com.melvero.mca.go.player.eventbus.events.cast;

/**
 * The cast state changed; action is the new cast state (1 no devices, 2 not connected, 3
 * connecting, 4 connected).
 */
public final class CastButtonEvent {
    /**
     * A plain int, so it is not checked against the four states.
     */
    public final int action;

    public CastButtonEvent(int action) {
        this.action = action;
    }
}
