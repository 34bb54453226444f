/*
 * Handles the reply to the single-channel request. The first channel in the list is given a
 * channel number from the session's channel map. If that works, the user's rights are loaded and
 * UserRightsCallback carries on; otherwise a not-subscribed dialog appears and the play button
 * gets its normal label back. A request failure shows the login error dialog.
 */
package com.melvero.mca.go.panicmode.data;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

import pe.movistar.go.R;

final class ChannelInfoRequestCallback extends GvpRequestListener {

    final PanicModeFragment p;

    final GvpSession user;

    final ItaasSchedule schedule;


    ChannelInfoRequestCallback(PanicModeFragment p, GvpSession user, ItaasSchedule schedule) {

        this.p = p;
        this.user = user;
        this.schedule = schedule;
    }


    @Override
    public final void onSuccess(Object data) {

        List result = (List) data;

        String method = "[getLiveChannelInfo.onGvpRequestSuccess]: list[" + result + "]";

        // A null or empty list does nothing, so the button keeps the loading label the click put
        // on it.
        if (result != null && result.size() > 0) {

            ItaasLiveChannel channelInfo = (ItaasLiveChannel) result.get(0);

            // computeChannelNumber reports success as a boolean, and only true lets playback go
            // on.
            boolean ok = ItaasLiveChannel.computeChannelNumber(channelInfo, user.userChannelMapId);

            if (ok) {

                UserRightsCache.loadUserRightsForUser(user, new UserRightsCallback(p, channelInfo, user, schedule));
            }
            else
            {
                DialogHelper.showMessageDialogByRes(p.getActivity(), R.string.detail_error_dialog_title, R.string.panic_mode_non_suscribe_message);

                p.playButton.setText(R.string.panic_mode_play_button);
            }
        }
    }

    @Override
    public final void onFailure(NetworkRequestException exception) {

        String method = "[getLiveChannelInfo.onGvpRequestFailure]: exception[" + exception + "]";

        DialogHelper.showLoginErrorDialog(p.getActivity());
    }
}
