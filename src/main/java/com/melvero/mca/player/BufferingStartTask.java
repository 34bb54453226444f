package com.melvero.mca.player;

/**
 * Buffering start notification
 *
 */
final class BufferingStartTask implements Runnable {
    private final boolean enabled;
    /**
     * Its listenerRef is read at run time, so whichever listener is current then gets
     * onBufferingStart.
     */
    final UiDispatcher owner;
    BufferingStartTask(final UiDispatcher owner, final boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // The state captured at construction is delivered, even if the flag changed again
        // meanwhile.
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onBufferingStart(enabled);
        }
    }
}
