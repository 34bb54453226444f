/*
 * Runnable for UiDispatcher.postToUi that calls onBufferingEnd on the dispatcher's weakly held
 * listener, and does nothing once that listener is gone.
 */
package com.melvero.mca.player;

/**
 * Buffering end notification
 *
 */
final class BufferingEndTask implements Runnable {
    final UiDispatcher owner;
    BufferingEndTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onBufferingEnd();
        }
    }
}
