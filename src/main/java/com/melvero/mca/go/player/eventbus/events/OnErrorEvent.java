package com.melvero.mca.go.player.eventbus.events;

import com.melvero.mca.media.model.type.PlayerErrorType;

/**
 * A playback error: its type, its code (extra), whether it ends playback, and its description.
 */
public final class OnErrorEvent {
    public final PlayerErrorType errorType;
    public final String extra;
    /**
     * The presenter shows only fatal errors to the user. Non-fatal errors are only reported.
     */
    public final boolean fatal;
    public final String details;

    public OnErrorEvent(PlayerErrorType errorType, String extra, boolean fatal, String details) {
        this.errorType = errorType;
        this.extra = extra;
        this.fatal = fatal;
        this.details = details;
    }
}
