/*
 * Runnable built by UiDispatcher.notifyPrepared that calls onPrepared on the dispatcher's weakly
 * held listener, skipping the call once it is gone.
 */
package com.melvero.mca.player;

/**
 * Player prepared notification
 *
 */
final class PreparedNotifyTask implements Runnable {
    final UiDispatcher owner;
    PreparedNotifyTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onPrepared();
        }
    }
}
