package com.melvero.mca.player;

/**
 * Progress update notification
 *
 */
final class ProgressTask implements Runnable {
    private final int value;
    final UiDispatcher owner;
    ProgressTask(final UiDispatcher owner, final int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        // The value captured when the task was built is delivered, not the current progress.
        java.util.Optional.ofNullable(this.owner.listenerRef.get()).ifPresent(listener -> listener.onStreamQualityChanged(value));
    }
}
