/*
 * Receives the completion of each message that CastManager.sendMessage sends on the receiver
 * namespace, and casts the generic Result to the Status that the send call produces.
 */
package com.melvero.mca.go.cast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class SendMessageResultCallback implements ResultCallback {
    final CastManager manager;

    SendMessageResultCallback(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        if (!status.isSuccess()) {
        }
    }
}
