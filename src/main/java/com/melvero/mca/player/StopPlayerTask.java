package com.melvero.mca.player;

/**
 * Stops playback on the listener; run does nothing if the weak reference was cleared.
 */
final class StopPlayerTask implements Runnable {

    final UiDispatcher owner;

    StopPlayerTask(final UiDispatcher uiDispatcher) {
        owner = uiDispatcher;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onDrmStart();
        }
    }
}
