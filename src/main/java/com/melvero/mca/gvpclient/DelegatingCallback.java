/*
 * Forwards trusted-device events to an optional delegate and skips the call when the delegate is
 * null. onProgress also stores the countdown in GVPClient.defaultTimeout, and does so even when no
 * delegate is present.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class DelegatingCallback implements TrustedDeviceListener {
    final TrustedDeviceListener delegate;

    DelegatingCallback(TrustedDeviceListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onProgress(long countdown) {
        GVPClient.defaultTimeout = countdown;

        if (this.delegate != null) {
            this.delegate.onProgress(countdown);
        }
    }

    @Override
    public final void onStart() {
        if (this.delegate != null) {
            this.delegate.onStart();
        }
    }

    @Override
    public final void onError(NetworkRequestException requestException) {
        if (this.delegate != null) {
            this.delegate.onError(requestException);
        }
    }
}
