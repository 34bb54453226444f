package com.melvero.mca.go.panicmode.data;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.itaas.ScheduleListRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Once the session is ready it requests schedule info for the configured ids. A session error
 * sends the user to home, as a failed schedule request does.
 */
final class ScheduleInfoCallback implements SessionListener {

    final PanicModeFragment p;

    final List schedules;


    ScheduleInfoCallback(PanicModeFragment p, List schedules) {

        this.p = p;
        this.schedules = schedules;
    }


    @Override
    public final void onSessionError(NetworkRequestException exception) {

        p.navigateToHome();
    }

    @Override
    public void onSessionReady(GvpSession user) {

        ScheduleListRequest sir = new ScheduleListRequest(user.config, schedules);
        GvpRequestListener irb = new ScheduleInfoRequestCallback(p);

        // The request timeout is 300000 ms, which is five minutes.
        GVPClient.executeRequest(sir, irb, 300000);
    }
}
