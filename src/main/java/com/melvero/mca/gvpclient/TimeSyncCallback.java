/*
 * Records the server clock offset and then advances the session flow with a null session, whether
 * or not the time request succeeded.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class TimeSyncCallback extends GvpRequestListener<Long> {
    private SessionFlowListener sessionFlow;

    @Override
    public final void onSuccess(Long serverTime) {
        this.applyServerTime(serverTime);
    }

    public TimeSyncCallback(SessionFlowListener sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    @Override
    public final void onFailure(NetworkRequestException requestException) {
        // fall back to the local clock
        this.applyServerTime(Long.valueOf(System.currentTimeMillis() / 1000L));
    }

    private void applyServerTime(Long serverTime) {
        // Storing the offset first means getServerTime already reflects it when the flow moves on.
        // The local-clock fallback gives an offset of zero.
        GvpConfiguration.setServerTime(serverTime.longValue());

        this.sessionFlow.onSessionReady(null);
    }
}
