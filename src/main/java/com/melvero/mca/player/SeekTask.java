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
        this.owner.listenerRef.get().onSeekTo();
    }
}
