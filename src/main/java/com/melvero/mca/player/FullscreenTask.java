package com.melvero.mca.player;

/**
 * Fullscreen change notification
 *
 */
final class FullscreenTask implements Runnable {
    private final boolean enabled;
    final UiDispatcher owner;
    FullscreenTask(final UiDispatcher owner, final boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // The state captured at construction is delivered, even if fullscreen changed again
        // meanwhile.
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onBufferingStart(enabled);
        }
    }
}
