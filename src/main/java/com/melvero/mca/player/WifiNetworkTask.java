/*
 * Runnable posted by ConnectivityReceiver on a Wi-Fi connection; it calls onWifiNetwork on the
 * dispatcher's listener if that listener still exists.
 */
package com.melvero.mca.player;

/**
 * Wifi connection notification
 *
 */
final class WifiNetworkTask implements Runnable {
    final UiDispatcher owner;
    WifiNetworkTask(final UiDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onWifiNetwork();
        }
    }
}
