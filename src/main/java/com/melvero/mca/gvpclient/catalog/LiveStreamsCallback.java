/*
 * Receives the streams found for the subscribed channels and attaches them to each channel in the
 * full fetched list. It then saves that list under the manager's current EPG version, with a
 * callback that ends the sync. A stream failure goes to the parent's finish listener, if there is
 * one.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.livesync.ChannelSyncManager;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class LiveStreamsCallback extends GvpRequestListener<List<ItaasLiveStream>> {

    final LiveChannelsCallback parent;

    final ArrayList channels;

    LiveStreamsCallback(LiveChannelsCallback a_outerClass, ArrayList a_channels) {
        this.parent = a_outerClass;
        this.channels = a_channels;
    }

    @Override
    public final void onSuccess(List<ItaasLiveStream> a_streams) {
        for (ItaasLiveChannel livechannel : (ArrayList<ItaasLiveChannel>) channels) {
            ItaasLiveChannel.updateWithItaasLiveStreams(
                    livechannel, a_streams);
        }
        ChannelSyncManager<List<Long>> request = parent.manager.newRequest();
        // The version is read when the save starts, so it is the one set earlier in this sync by
        // the clean callback or by updateEpg.
        request.saveLiveChannels(channels, parent.manager.epgVersion,
                                new LiveChannelsSavedCallback(this));
    }


    @Override
    public final void onFailure(NetworkRequestException a_error) {
        if (parent.listener != null) {
            parent.listener.onFailure(a_error);
        }
    }
}
