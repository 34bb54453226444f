/*
 * Runnable for UiDispatcher.postToUi that calls onLiveSeekable on the dispatcher's weakly held
 * listener, skipping the call once that listener is gone.
 */
package com.melvero.mca.player;

import java.util.Optional;

/**
 * Live seekable notification
 *
 */
final class LiveSeekableTask implements Runnable {
    final UiDispatcher owner;
    LiveSeekableTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Optional.ofNullable(this.owner.listenerRef.get()).ifPresent(listener -> listener.onLiveSeekable());
    }
}
