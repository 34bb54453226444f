package com.melvero.mca.player;

/**
 * Play event notification
 *
 */
final class PlayTask implements Runnable {
    final UiDispatcher owner;
    PlayTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The listener may have been cleared since posting.
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onPrepareStart();
        }
    }
}
