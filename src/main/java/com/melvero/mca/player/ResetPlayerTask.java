package com.melvero.mca.player;

/**
 * Resets the listener; run throws if the weak reference was cleared.
 */
final class ResetPlayerTask implements Runnable {

    final UiDispatcher owner;

    ResetPlayerTask(final UiDispatcher uiDispatcher) {
        owner = uiDispatcher;
    }

    @Override
    public final void run() {
        this.owner.listenerRef.get().onReleased();
    }
}
