/*
 * Wraps an Android NetworkInfo snapshot as a single value object.
 */
package com.melvero.mca.go.navigation.action;

import android.net.NetworkInfo;

public final class NetworkState
{
    private final NetworkInfo networkInfo;

    public NetworkState(NetworkInfo networkInfo)
    {
        this.networkInfo = networkInfo;
    }
}
