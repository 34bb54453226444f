/*
 * Runnable for UiDispatcher.postToUi that calls onSeekComplete on the dispatcher's weakly held
 * listener, skipping the call once that listener is gone.
 */
package com.melvero.mca.player;

/**
 * Seek complete notification
 *
 */
final class SeekCompleteTask implements Runnable {
    final UiDispatcher owner;
    SeekCompleteTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onSeekComplete();
        }
    }
}
