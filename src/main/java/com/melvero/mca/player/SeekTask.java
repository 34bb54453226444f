package com.melvero.mca.player;

/**
 * SeekTo event notification
 *
 */
final class SeekTask implements Runnable {
    final UiDispatcher owner;
    SeekTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The listener may have been cleared since posting.
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onSeekComplete();
        }
    }
}
