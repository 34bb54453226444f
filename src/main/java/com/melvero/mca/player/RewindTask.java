package com.melvero.mca.player;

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
        this.owner.listenerRef.get().onRewind();
    }
}
