/*
 * Applies the user service list to the session and reports the session ready, whether the request
 * succeeds or fails.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class ServicesCallback extends GvpRequestListener<List<UserService>> {
    final GvpSession session;

    ServicesCallback(GvpSession session) {
        super();
        this.session = session;
    }

    @Override
    public final void onFailure(NetworkRequestException error) {
        // A failed request counts as an empty list, so no service flags change but start-up still
        // completes.
        applyServices(new ArrayList<UserService>(0));
    }

    private void applyServices(List<UserService> userServices) {
        session.applyServices(userServices);
        session.listener.onSessionReady(session);
    }

    @Override
    public final void onSuccess(List<UserService> userServiceList) {
        applyServices(userServiceList);
    }
}
