package com.melvero.mca.player;

/**
 * Player prepared notification
 *
 */
final class PreparedTask implements Runnable {
    final UiDispatcher owner;
    PreparedTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The listener may have been cleared since posting.
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onLicenseStart();
        }
    }
}
