package com.melvero.mca.player;

import java.util.Optional;

/**
 * Rewind event notification
 *
 */
final class RewindTask implements Runnable {
    final UiDispatcher owner;
    RewindTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The listener may have been cleared since posting.
        Optional.ofNullable(this.owner.listenerRef.get()).ifPresent(listener -> listener.onRenderStart());
    }
}
