/*
 * Runnable whose run only reads the owner's weak listener reference, with no other effect.
 */
package com.melvero.mca.player;

final class PlayerGetTask implements Runnable {

    final UiDispatcher owner;

    PlayerGetTask(final UiDispatcher uiDispatcher) {
        owner = uiDispatcher;
    }

    @Override
    public final void run() {
        this.owner.listenerRef.get();
    }
}
