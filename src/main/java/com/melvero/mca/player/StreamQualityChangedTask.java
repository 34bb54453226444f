package com.melvero.mca.player;

/**
 * Stream quality change notification
 *
 */
final class StreamQualityChangedTask implements Runnable {
    /**
     * Copied once in the constructor; a later quality change needs a new task to be reported.
     */
    private final int value;
    final UiDispatcher owner;
    StreamQualityChangedTask(final UiDispatcher owner, final int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        // The value captured when the task was built is delivered, not the current quality.
        java.util.Optional.ofNullable(this.owner.listenerRef.get()).ifPresent(listener -> listener.onStreamQualityChanged(value));
    }
}
