/*
 * Abstract referrer client: newBuilder wraps a context in a ContextHolder, and subclasses
 * implement connecting, checking readiness, reading referrer details and disconnecting.
 */
package com.sytaren.client.api;

import android.content.Context;
import android.os.RemoteException;

public abstract class InstallReferrerClient {
    public static ContextHolder newBuilder(Context applicationContext) {
        return new ContextHolder(applicationContext, (byte)0);
    }

    public abstract void endConnection();

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public abstract boolean isReady();

    public abstract void startConnection(InstallReferrerStateListener listener);
}
