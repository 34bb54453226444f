/*
 * Runnable posted by ConnectivityReceiver after resuming for mobile data; it calls onMobileNetwork
 * on the dispatcher's listener if that listener still exists.
 */
package com.melvero.mca.player;

import java.util.Optional;

/**
 * Mobile network connection notification
 *
 */
final class MobileNetworkTask implements Runnable {
    final UiDispatcher owner;
    MobileNetworkTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Optional.ofNullable(this.owner.listenerRef.get()).ifPresent(l -> l.onMobileNetwork());
    }
}
