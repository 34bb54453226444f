/*
 * Runnable built by UiDispatcher.notifySelectedVideoUrlChanged that passes its integer, message
 * and flag to the listener's onSelectedVideoUrlChanged, if the listener still exists.
 */
package com.melvero.mca.player;

/**
 * Selected video URL change notification
 *
 */
final class SelectedVideoUrlChangedTask implements Runnable {
    /**
     * All three values are fixed at construction, so each queued task delivers the arguments of
     * its own notify call even when further calls follow.
     */
    private final int progress;
    private final String message;
    private final boolean flag;
    final UiDispatcher owner;

    SelectedVideoUrlChangedTask(final UiDispatcher owner, final int progress, final String message, final boolean flag) {
        this.owner = owner;
        this.progress = progress;
        this.message = message;
        this.flag = flag;
    }
    @Override
    public final void run() {
        java.util.Optional.ofNullable(this.owner.listenerRef.get()).ifPresent(listener -> listener.onSelectedVideoUrlChanged(progress, message,flag));
    }
}
