package com.melvero.mca.player;

import java.util.Optional;

/**
 * Forward event notification
 *
 */
final class ForwardTask implements Runnable {
    final UiDispatcher owner;
    ForwardTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The listener may have been cleared since posting.
        Optional.ofNullable(this.owner.listenerRef.get()).ifPresent(listener -> listener.onLiveSeekable());
    }
}
