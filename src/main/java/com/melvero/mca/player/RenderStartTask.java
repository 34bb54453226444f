/*
 * Runnable for UiDispatcher.postToUi that calls onRenderStart on the dispatcher's weakly held
 * listener, skipping the call once that listener is gone.
 */
package com.melvero.mca.player;

import java.util.Optional;

/**
 * Render start notification
 *
 */
final class RenderStartTask implements Runnable {
    final UiDispatcher owner;
    RenderStartTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Optional.ofNullable(this.owner.listenerRef.get()).ifPresent(listener -> listener.onRenderStart());
    }
}
