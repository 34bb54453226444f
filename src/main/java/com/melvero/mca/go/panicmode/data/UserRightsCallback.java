/*
 * Listens for the user's rights data after the channel has been numbered, and acts only on the
 * subscriptions reply. There it unregisters itself and works out the channel's player mode from
 * the subscriptions. It then either shows a message and resets the button label, or requests the
 * channel's live streams for LiveChannelMediasCallback. An empty reply also unregisters and shows
 * the login error dialog.
 */
package com.melvero.mca.go.panicmode.data;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.request.itaas.LiveStreamListRequest;

import java.util.List;

import pe.movistar.go.R;

final class UserRightsCallback implements UserDataListener {

    final PanicModeFragment p;

    final ItaasLiveChannel channel;

    final GvpSession user;

    final ItaasSchedule schedule;

    UserRightsCallback(PanicModeFragment p, ItaasLiveChannel channel, GvpSession user, ItaasSchedule schedule) {

        this.p = p;
        this.channel = channel;
        this.user = user;
        this.schedule = schedule;
    }


    @Override
    public final void onUserRights(List<UserRight> userRights)	{ }

    @Override
    public final void onSubscriptions(List<Subscription> subscriptions) {

        String method = "[getUserRights.onGvpRequestSuccess] userRights[" + subscriptions + "]";

        // Removing itself first means a later update from the cache does not run this flow a
        // second time.
        UserRightsCache.removeListener(this);

        ItaasLiveChannel.computeMode(channel, subscriptions);

        // Check player mode
        switch (channel.mode) {
            // NONE does nothing, which leaves the loading label that the click set.
            case NONE:

                break;
            case PVR:
                DialogHelper.showMessageDialogByRes(p.getActivity(), R.string.detail_error_dialog_title, R.string.panic_mode_pvr_message);

                p.playButton.setText(R.string.panic_mode_play_button);
                break;
            case NON_SUBSCRIBED:
                DialogHelper.showMessageDialogByRes(p.getActivity(), R.string.detail_error_dialog_title, R.string.panic_mode_non_suscribe_message);

                p.playButton.setText(R.string.panic_mode_play_button);
                break;
            default:
                // Any other mode fetches the streams with the session passed in, rather than
                // looking the session up again.
                List liveMediasPids = channel.relations.mediaPids;

                method = "[getLiveChannelMedias]: liveMediasPids[" + liveMediasPids + "]";

                // Get channel medias
                GVPClient.executeRequest(new LiveStreamListRequest(user.config, liveMediasPids), new LiveChannelMediasCallback(p, channel, schedule), 300000);
                break;
        }
    }

    @Override
    public final void onEmpty() {

        // Unregisters here as well, just as on the subscriptions path.
        UserRightsCache.removeListener(this);

        DialogHelper.showLoginErrorDialog(p.getActivity());
    }
}
