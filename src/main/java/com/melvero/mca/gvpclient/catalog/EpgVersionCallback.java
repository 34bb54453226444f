/*
 * Receives the server's EPG version and passes it to the manager's updateEpg, which either cleans
 * the cached EPG or keeps it. An error result becomes a failure named after the result code, sent
 * to the listener if one is set.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.livesync.ResultCode;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class EpgVersionCallback implements ResponseCallback {

    final GvpSession session;

    final GvpRequestListener listener;

    final EpgManager manager;

    EpgVersionCallback(EpgManager a_outerClass, GvpSession a_session, GvpRequestListener a_listener) {
        this.manager = a_outerClass;
        this.session = a_session;
        this.listener = a_listener;
    }

    @Override
    public final void onSuccess(Object a_result) {
        // The result must be a non-null Long, because it is unboxed when passed to updateEpg.
        Long gvpEpgVersion = (Long) a_result;
        manager.updateEpg(session, gvpEpgVersion, listener);
    }

    @Override
    public final void onError(ResultCode resultCode) {
        if (listener != null)
            listener.onFailure(new NetworkRequestException(resultCode.name()));
    }
}
