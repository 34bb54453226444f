/*
 * Handles the live channel list fetched from the server. On success it marks the sync as done
 * without error, keeps only the subscribed channels for the stream lookup, and passes the full
 * list to a streams callback that saves it. On error it sets the error flag and broadcasts an
 * error on the channels event. syncActive is set to true in both cases.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.livesync.ResultCode;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.request.GvpRequestListener;

import java.util.ArrayList;

final class LiveChannelsCallback implements ResponseCallback {

    final GvpRequestListener listener;

    final GvpSession session;

    final EpgManager manager;

    LiveChannelsCallback(EpgManager a_outerClass, GvpSession a_session, GvpRequestListener a_listener) {
        this.manager = a_outerClass;
        this.session = a_session;
        this.listener = a_listener;
    }

    @Override
    public final void onSuccess(Object a_result) {
        ArrayList<ItaasLiveChannel> channels = (ArrayList<ItaasLiveChannel>) a_result;
        manager.syncActive = true;
        manager.epgError = false;
        ArrayList<ItaasLiveChannel> accessibleChannels = new ArrayList<>();
        for (ItaasLiveChannel channel : channels) {
            // Only subscribed channels get their streams requested, while the unfiltered list is
            // still the one saved.
            if (channel.mode == LiveChannel.LiveChannelMode.SUBSCRIBED)
                accessibleChannels.add(channel);
        }
        manager.updateLiveStreams(session, accessibleChannels, new LiveStreamsCallback(this, channels));
    }

    @Override
    public final void onError(ResultCode resultCode) {
        manager.syncActive = true;
        manager.epgError = true;
        manager.notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.channels", SyncState.ERROR);
    }
}
