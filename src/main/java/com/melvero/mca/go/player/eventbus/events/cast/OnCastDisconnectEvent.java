package com.melvero.mca.go.player.eventbus.events.cast;

/**
 * The cast session ended; errorCode is the cast status code (0 when it ended normally).
 */
public final class OnCastDisconnectEvent {
    /**
     * Any value other than 0 means the session ended with an error.
     */
    public final int errorCode;

    public OnCastDisconnectEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
