/*
 * Background task that gathers the media pids of all given channels into one list and sends a
 * single live stream request for them, with LiveStreamsCallback delivering the result. An empty
 * channel list sends no request, so no callback is reached. The task always returns null.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.request.itaas.LiveStreamListRequest;
import com.melvero.mca.gvpclient.async.Task;

import java.util.ArrayList;
import java.util.List;

public final class UpdateLiveStreamsTask extends Task {

    final ChannelSyncManager manager;
    final List<ItaasLiveChannel> channels;
    final GvpSession request;

    public UpdateLiveStreamsTask(ChannelSyncManager manager, List<ItaasLiveChannel> channels, GvpSession request) {
        this.manager = manager;
        this.channels = channels;
        this.request = request;
    }

    @Override
    public final Object run() {
        String message = "[EpgUpdater.updateLiveStreams] channels=" + channels.size();
        if (channels.size() > 0) {
            final List<String> liveMediasPids = new ArrayList<>();
            for (ItaasLiveChannel channel : channels) {
                liveMediasPids.addAll(channel.relations.mediaPids);
            }
            // manager.callback is read now and fixed as the wrapped callback, while
            // LiveStreamsCallback's success path reads the manager field again when the response
            // arrives.
            GVPClient.executeRequest(new LiveStreamListRequest(request.config, liveMediasPids),
                    new LiveStreamsCallback(this, manager.callback), -1);
        }
        return null;
    }
}
