package com.melvero.mca.player;

/**
 * DRM start notification; run does nothing if the weak reference was cleared.
 */
final class DrmStartTask implements Runnable {

    /**
     * Its listenerRef is read on every run, not when the task is built.
     */
    final UiDispatcher owner;

    DrmStartTask(final UiDispatcher uiDispatcher) {
        owner = uiDispatcher;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onDrmStart();
        }
    }
}
