/*
 * Runnable that delivers a rights decision to the dispatcher's listener through onRightsResult,
 * and does nothing once that listener is gone.
 */
package com.melvero.mca.player;

/**
 * Rights result notification
 *
 */
final class RightsResultTask implements Runnable {
    /**
     * Captured at construction, so the listener receives the value as it was when the task was
     * built.
     */
    private final boolean enabled;
    final UiDispatcher owner;
    RightsResultTask(final UiDispatcher owner, final boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onRightsResult(enabled);
        }
    }
}
