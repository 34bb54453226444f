package com.melvero.mca.player;

/**
 * DRM end notification; run does nothing if the weak reference was cleared.
 */
final class DrmEndTask implements Runnable {

    /**
     * Its listenerRef is read on every run, not when the task is built.
     */
    final UiDispatcher owner;

    DrmEndTask(final UiDispatcher uiDispatcher) {
        owner = uiDispatcher;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onDrmEnd();
        }
    }
}
