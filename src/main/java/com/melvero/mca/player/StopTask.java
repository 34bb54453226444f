/*
 * Runnable for UiDispatcher.postToUi that calls onStop on the dispatcher's weakly held listener
 * when it still exists.
 */
package com.melvero.mca.player;

/**
 * Stop event notification
 *
 */
final class StopTask implements Runnable {
    final UiDispatcher owner;
    StopTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        java.util.Optional.ofNullable(this.owner.listenerRef.get()).ifPresent(l -> l.onStop());
    }
}
