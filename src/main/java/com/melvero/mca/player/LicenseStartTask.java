/*
 * Runnable for UiDispatcher.postToUi that calls onLicenseStart on the dispatcher's weakly held
 * listener, skipping the call once that listener is gone.
 */
package com.melvero.mca.player;

/**
 * License start notification
 *
 */
final class LicenseStartTask implements Runnable {
    final UiDispatcher owner;
    LicenseStartTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onLicenseStart();
        }
    }
}
