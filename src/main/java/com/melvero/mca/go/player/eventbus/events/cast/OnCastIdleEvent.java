package com.melvero.mca.go.player.eventbus.events.cast;

/**
 * The cast receiver went idle, with the receiver's idle reason.
 */
public final class OnCastIdleEvent {
    /**
     * Passed on exactly as the receiver gave it.
     */
    public final int idleReason;

    public OnCastIdleEvent(int idleReason) {
        this.idleReason = idleReason;
    }
}
