package com.melvero.mca.player;

/**
 * Playback completed notification
 *
 */
final class CompletedTask implements Runnable {
    final UiDispatcher owner;
    CompletedTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The listener may have been cleared since posting.
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onBufferingEnd();
        }
    }
}
