/*
 * Session listener started by the play button when the scheduled channel is not yet in the local
 * database. Once signed in, it asks for that one live channel and hands the reply to
 * ChannelInfoRequestCallback, together with the fragment, session and schedule. A session error
 * shows the login error dialog instead.
 */
package com.melvero.mca.go.panicmode.data;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.itaas.LiveChannelListRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class ChannelInfoCallback implements SessionListener {

    final PanicModeFragment p;

    final ItaasSchedule schedule;


    ChannelInfoCallback(PanicModeFragment p, ItaasSchedule schedule) {

        this.p = p;
        this.schedule = schedule;
    }


    @Override
    public final void onSessionError(NetworkRequestException exception) {


        DialogHelper.showLoginErrorDialog(p.getActivity());
    }

    @Override
    public void onSessionReady(GvpSession user) {

        List<String> channelIds = new ArrayList<>();

        // The request list holds exactly one id: the schedule's channel id with a fixed prefix.
        channelIds.add("LCH" + schedule.channelId);

        LiveChannelListRequest sir = new LiveChannelListRequest(user.config, channelIds);
        GvpRequestListener mb = new ChannelInfoRequestCallback(p, user, schedule);

        GVPClient.executeRequest(sir, mb, 300000);
    }
}
