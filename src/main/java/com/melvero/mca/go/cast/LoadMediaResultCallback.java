/*
 * Clears CastManager.loading when the load request from loadRemoteMedia completes, whatever its
 * outcome; the result itself is not inspected.
 */
package com.melvero.mca.go.cast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class LoadMediaResultCallback implements ResultCallback {
    final CastManager manager;

    LoadMediaResultCallback(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Result result) {
        this.manager.loading = false;
    }
}
