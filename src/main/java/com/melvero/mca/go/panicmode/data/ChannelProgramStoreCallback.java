/*
 * Finishes the play button path for a channel that is already in the local database. After the
 * schedule's programs are stored, it restores the play button label and then acts on the channel's
 * player mode: it either shows a message or posts a media event for the schedule's channel. A
 * store error shows the login error dialog.
 */
package com.melvero.mca.go.panicmode.data;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster;
import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.livesync.ResultCode;
import com.melvero.mca.gvpclient.model.LiveChannel;

import pe.movistar.go.R;

final class ChannelProgramStoreCallback implements ResponseCallback {

    /**
     * This is the listener that started the store: p.p is the fragment and p.schedule is the
     * schedule to play.
     */
    final PlayButtonListener p;

    final LiveChannel channel;


    ChannelProgramStoreCallback(PlayButtonListener p, LiveChannel channel) {

        this.p = p;
        this.channel = channel;
    }


    @Override
    public final void onError(ResultCode arg0) {

        String method = "[storePrograms]: onFailed " + arg0;

        DialogHelper.showLoginErrorDialog(p.p.getActivity());
    }

    @Override
    public final void onSuccess(Object arg0) {

        String method;

        // If either the schedule or the channel is null, nothing happens at all, not even the
        // label reset.
        if (p.schedule != null && channel != null) {
            method = "[play]: channel mode[" + channel.mode + "] liveChannel[" + channel + "] liveSchedule[" + p.schedule + "]";

            p.p.playButton.setText(R.string.panic_mode_play_button);

            // Check player mode
            switch (channel.mode) {
                case NONE:

                    break;
                case PVR:
                    DialogHelper.showMessageDialogByRes(p.p.getActivity(), R.string.detail_error_dialog_title, R.string.panic_mode_pvr_message);
                    break;
                case NON_SUBSCRIBED:
                    DialogHelper.showMessageDialogByRes(p.p.getActivity(), R.string.detail_error_dialog_title, R.string.panic_mode_non_suscribe_message);
                    break;
                // Any mode other than the three named ones starts playback by posting the
                // schedule's channel id.
                default:
                    MediaEventPoster.postMediaEvent(p.schedule.channelId, null, null, AnalyticsEvent2.UNKNOWN);
                    break;
            }
        }
    }
}
