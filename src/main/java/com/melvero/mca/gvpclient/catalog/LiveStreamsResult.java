/*
 * Adapts the stream task's response to the listener given to updateLiveStreams. It first
 * broadcasts the end or error of the streams event, then forwards the stream list, or a failure
 * named after the result code, when a listener is set.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.livesync.ResultCode;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class LiveStreamsResult implements ResponseCallback {

    final EpgManager manager;

    final GvpRequestListener listener;

    LiveStreamsResult(EpgManager a_outerClass, GvpRequestListener a_listener) {
        this.manager = a_outerClass;
        this.listener = a_listener;
    }

    @Override
    public final void onSuccess(Object a_result) {
        ArrayList<ItaasLiveStream> streams = (ArrayList<ItaasLiveStream>) a_result;
        manager.notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.streams", SyncState.END);

        if (listener != null) {
            listener.onSuccess(streams);
        }
    }

    @Override
    public final void onError(ResultCode a_error) {
        // The error broadcast goes out even with no listener, so receivers of the streams event
        // still learn that this step stopped.
        manager.notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.streams", SyncState.ERROR);
        if (listener != null) {
            listener.onFailure(new NetworkRequestException(a_error.name()));
        }
    }
}
