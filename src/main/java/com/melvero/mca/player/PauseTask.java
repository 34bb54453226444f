package com.melvero.mca.player;

/**
 * Pause event notification
 *
 */
final class PauseTask implements Runnable {
    final UiDispatcher owner;
    PauseTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The listener may have been cleared since posting.
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onPrepared();
        }
    }
}
