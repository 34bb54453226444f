package com.melvero.mca.player;

/**
 * Stops playback on the listener; run throws if the weak reference was cleared.
 */
final class StopPlayerTask implements Runnable {

    final UiDispatcher owner;

    StopPlayerTask(final UiDispatcher uiDispatcher) {
        owner = uiDispatcher;
    }

    @Override
    public final void run() {
        this.owner.listenerRef.get().onSeekStart();
    }
}
