/*
 * Request listener given to the user-services fetch after a session becomes ready. It does nothing
 * on success or on failure, so that fetch never changes the screen from here.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class EmptyResultCallback extends GvpRequestListener {
    final SubscriptionRefreshCallback parent;

    EmptyResultCallback(SubscriptionRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object object) {
    }

    @Override
    public final void onFailure(NetworkRequestException error) {
    }
}
