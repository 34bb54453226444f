package com.melvero.mca.player;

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
        this.owner.listenerRef.get().onForward();
    }
}
