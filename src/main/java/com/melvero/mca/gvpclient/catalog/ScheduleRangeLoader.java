/*
 * Session listener behind getSchedulesForRange. Once a session is ready, it requests one channel's
 * schedule for a one-second range starting at the stored time. The response goes to a schedule
 * callback built around this loader, and a session error goes straight to the caller's listener.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ScheduleRangeLoader implements SessionListener {

    final GvpRequestListener listener;

    final long channelId;

    final long endTime;

    final EpgManager manager;

    ScheduleRangeLoader(EpgManager a_outerClass, GvpRequestListener a_listener, long a_channelId, final long a_endTime) {
        this.manager = a_outerClass;
        this.listener = a_listener;
        this.channelId = a_channelId;
        // This time becomes the start of the requested range, which ends one second later.
        this.endTime = a_endTime;
    }

    @Override
    public final void onSessionReady(GvpSession a_session) {
        // Make the request and return the schedules list to the caller
        ItaasScheduleCallback scheduleRangeListener = new ItaasScheduleCallback(this);
        EpgManager.requestChannelSchedule(a_session, channelId, endTime, scheduleRangeListener);
    }

    @Override
    public final void onSessionError(NetworkRequestException a_error) {
        // Signal there is an error
        listener.onFailure(a_error);
    }
}
