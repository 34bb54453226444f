/*
 * Runs after the channel has been saved as a live channel. It reloads the database's channel list,
 * then stores the one schedule as programs at the database's highest EPG version, and
 * ProgramStoreCallback takes over from there. A save error shows the login error dialog.
 */
package com.melvero.mca.go.panicmode.data;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.livesync.ResultCode;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.util.ArrayList;

final class ChannelStoreCallback implements ResponseCallback {

    final PanicModeFragment p;

    final ItaasLiveChannel channel;

    final ItaasSchedule schedule;


    ChannelStoreCallback(PanicModeFragment p, ItaasLiveChannel channel, ItaasSchedule schedule) {

        this.p = p;
        this.channel = channel;
        this.schedule = schedule;
    }


    @Override
    public final void onError(ResultCode arg0) {

        DialogHelper.showLoginErrorDialog(p.getActivity());
    }

    @Override
    public final void onSuccess(Object arg0) {

        // Refresh the CHANNEL LIST
        p.database.refreshEpgChannels();

        String method = "[storeLiveChannel]: onCompleted ORIGINAL CHANNEL [" + channel + "]";

        LiveChannel liveChannel = p.database.getChannel(channel.id);

        method = "[storeLiveChannel]: onCompleted LIVE CHANNEL FROM BD[" + liveChannel + "]";

        ArrayList<LiveSchedule> schedules = new ArrayList<>();
        schedules.add(schedule);

        // Passing this lets ProgramStoreCallback reach the fragment and the channel through p.p
        // and p.channel.
        p.dataStore.storePrograms(schedules, p.database.getMaxEpgVersion(), new ProgramStoreCallback(this));
    }
}
