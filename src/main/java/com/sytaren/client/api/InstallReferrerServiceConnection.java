/*
 * Passes service binding callbacks on to an InstallReferrerClientImpl and a listener. On connect
 * it stores the bound service interface, sets the client state to 2 and reports setup code 0. On
 * disconnect it clears the service, sets the state to 0 and notifies the listener.
 */
package com.sytaren.client.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService$Stub;

final class InstallReferrerServiceConnection
        implements ServiceConnection {
    final InstallReferrerClientImpl referrerClient;
    private final InstallReferrerStateListener listener;

    InstallReferrerServiceConnection(InstallReferrerClientImpl client, InstallReferrerStateListener listener, byte ignored) {
        this(client, listener);
    }

    private InstallReferrerServiceConnection(InstallReferrerClientImpl client, InstallReferrerStateListener listener) {
        this.referrerClient = client;
        // A null listener is rejected here, so both callbacks below can call it without a check.
        if (listener == null) {
            throw new RuntimeException("Please specify a listener to know when setup is done.");
        }
        this.listener = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Log.isLoggable("InstallReferrerClient", 2);
        // The client's service and state are set before the listener runs, so the listener sees
        // the client already updated.
        referrerClient.service = IGetInstallReferrerService$Stub.asInterface(service);
        referrerClient.state = 2;
        this.listener.onSetupFinished(0);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.isLoggable("InstallReferrerClient", 5);
        // Disconnection from service disables the referrer client.
        referrerClient.service = null;
        referrerClient.state = 0;
        this.listener.onDisconnected();
    }
}
