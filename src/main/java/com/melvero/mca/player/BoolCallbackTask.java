package com.melvero.mca.player;

/**
 * Buffering event notification
 *
 */
final class BoolCallbackTask implements Runnable {
    private final boolean enabled;
    final UiDispatcher owner;
    BoolCallbackTask(final UiDispatcher owner, final boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // The listener is read again on the UI thread and may have been collected after postToUi
        // checked it.
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onRightsResult(enabled);
        }
    }
}
