/*
 * Click handler for the play button; it holds the first schedule and the whole schedule list from
 * the schedule reply. If the channel is already in the local database, its programs are stored
 * straight away. Otherwise the button shows a loading label and a sign-in starts the channel
 * lookup in ChannelInfoCallback.
 */
package com.melvero.mca.go.panicmode.data;

import android.view.View;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.util.List;

import pe.movistar.go.R;

final class PlayButtonListener implements View.OnClickListener {

    final PanicModeFragment p;

    final ItaasSchedule schedule;

    final List schedules;


    PlayButtonListener(PanicModeFragment p, ItaasSchedule schedule, List schedules) {

        this.p = p;
        this.schedule = schedule;
        this.schedules = schedules;
    }


    @Override
    public final void onClick(View v) {

        // Search channel in bd
        LiveChannel channelBD = p.database.getChannel(schedule.channelId);
        // A hit skips sign-in and the channel request altogether.
        if (channelBD != null) {

            p.dataStore.storePrograms(schedules, p.database.getMaxEpgVersion(), new ChannelProgramStoreCallback(this, channelBD));
        }
        else {

            p.playButton.setText(R.string.panic_mode_play_button_loading);

            String method = "[getLiveChannelInfo]: " + schedule.channelId;

            ChannelInfoCallback sicb = new ChannelInfoCallback(p, schedule);
            GVPClient.signInTrustedDevice(p.getActivity(), sicb);
        }
    }
}
