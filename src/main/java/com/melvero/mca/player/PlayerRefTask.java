/*
 * Runnable whose run reads the owner's weak listener reference and does nothing else.
 */
package com.melvero.mca.player;

final class PlayerRefTask implements Runnable {

    final UiDispatcher owner;

    PlayerRefTask(final UiDispatcher uiDispatcher) {
        owner = uiDispatcher;
    }

    @Override
    public final void run() {
        this.owner.listenerRef.get();
    }
}
