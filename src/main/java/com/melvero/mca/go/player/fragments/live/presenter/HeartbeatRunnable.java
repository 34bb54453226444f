package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.GVPClient;

/**
 * The heartbeat step posted on HeartbeatManager's Handler. Each run requests a session twice, once
 * to schedule the next run and once to send the heartbeat.
 */
final class HeartbeatRunnable implements Runnable {
    final HeartbeatManager owner;

    HeartbeatRunnable(HeartbeatManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // When a Handler exists, this clears any pending run and sets heartbeatActive to false, so
        // the check below is true and the next run gets scheduled.
        owner.stopHeartbeat();

        // Schedule the next heartbeat only when none is active
        if (!owner.heartbeatActive)
            GVPClient.signInTrustedDevice(owner.contextRef.get(), new HeartbeatCallback(owner));

        // This sign-in happens on every run, whatever the flag, and sends the heartbeat itself.
        GVPClient.signInTrustedDevice(owner.contextRef.get(), new HeartbeatSender(owner));
    }

}
