/*
 * Captures one playback error's type, URL, online flag and message, so they can be handed to the
 * dispatcher's listener later, when the task runs.
 */
package com.melvero.mca.player;

import com.melvero.mca.media.model.type.PlayerErrorType;

final class ErrorNotifyTask implements Runnable {

    final UiDispatcher owner;
    private final PlayerErrorType errorType;
    private final String errorFileUrl;
    private final boolean isOnline;
    private final String errorMessage;

    ErrorNotifyTask(final UiDispatcher uiDispatcher,final PlayerErrorType errorType, final String playingUrl
                , boolean isOnline, final String errorMessage) {
        // The dispatcher's listener reference is read at run time, not at construction.
        owner = uiDispatcher;
        this.errorType = errorType;
        // Stores the URL that was playing when the error happened.
        this.errorFileUrl = playingUrl;
        this.isOnline = isOnline;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        // Does nothing if the listener reference was cleared before this task runs.
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onPlaybackError(this.errorType,this.errorFileUrl,this.isOnline,this.errorMessage);
        }
    }
}
