package com.melvero.mca.player;

/**
 * Resets the listener; run does nothing if the weak reference was cleared.
 */
final class ResetPlayerTask implements Runnable {

    final UiDispatcher owner;

    ResetPlayerTask(final UiDispatcher uiDispatcher) {
        owner = uiDispatcher;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onDrmEnd();
        }
    }
}
