/*
 * Runnable for UiDispatcher.postToUi that calls onPrepareStart on the dispatcher's weakly held
 * listener, skipping the call once that listener is gone.
 */
package com.melvero.mca.player;

/**
 * Prepare start notification
 *
 */
final class PrepareStartTask implements Runnable {
    final UiDispatcher owner;
    PrepareStartTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onPrepareStart();
        }
    }
}
