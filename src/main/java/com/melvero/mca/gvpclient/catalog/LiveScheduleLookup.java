/*
 * Looks up one live schedule by id once a session is ready. It sends a schedule list request
 * holding that single id and lets a result listener pick the answer. A session error goes straight
 * to the caller's listener, which is called without a null check.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.itaas.ScheduleListRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class LiveScheduleLookup implements SessionListener {

    final GvpRequestListener listener;

    final long scheduleId;

    final EpgManager manager;

    LiveScheduleLookup(EpgManager a_outerClass, GvpRequestListener a_listener, long a_scheduleId) {
        this.manager = a_outerClass;
        this.listener = a_listener;
        this.scheduleId = a_scheduleId;
    }

    @Override
    public final void onSessionError(NetworkRequestException a_error) {
        listener.onFailure(a_error);
    }

    @Override
    public final void onSessionReady(GvpSession a_session) {
        List<String> scheduleIds = new ArrayList<>();
        // The numeric id is sent with the "LSC" prefix, as the one entry of the id list.
        scheduleIds.add("LSC"+scheduleId);
        GVPClient.executeRequest(new ScheduleListRequest(a_session.config, scheduleIds), new LiveScheduleResult(this), 300000L);
    }
}
