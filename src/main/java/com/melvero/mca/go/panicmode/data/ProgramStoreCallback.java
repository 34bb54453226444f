/*
 * Last step after the channel is saved. Once its programs are stored, it restores the play button
 * label and posts a media event for the saved channel's id. A store error shows the login error
 * dialog.
 */
package com.melvero.mca.go.panicmode.data;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster;
import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.livesync.ResultCode;

import pe.movistar.go.R;

final class ProgramStoreCallback implements ResponseCallback {

    /**
     * Reaches the fragment as p.p and the channel as p.channel.
     */
    final ChannelStoreCallback p;


    ProgramStoreCallback(ChannelStoreCallback p) {

        this.p = p;
    }


    @Override
    public final void onError(ResultCode arg0) {


        DialogHelper.showLoginErrorDialog(p.p.getActivity());
    }

    @Override
    public final void onSuccess(Object arg0) {

        p.p.playButton.setText(R.string.panic_mode_play_button);

        MediaEventPoster.postMediaEvent(p.channel.id, null, null, AnalyticsEvent2.UNKNOWN);
    }
}
