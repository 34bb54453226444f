/*
 * Receives the live channel request result for the live detail fragment. A non-null channel is
 * stored on the fragment, playback tracking is sent, and the channel's mode is resolved against
 * the subscribed channel ids from the fragment's database. The channel state is then refreshed. A
 * null result or a request failure shows the error page instead.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class ChannelCallback extends GvpRequestListener {
    final LiveDetailFragment owner;

    ChannelCallback(final LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final Object result) {

        final ItaasLiveChannel channel = (ItaasLiveChannel) result;

        if (channel != null) {

            owner.channel = channel;

            owner.sendPlaybackTracking();

            final List<Long> recordingIds = owner.database.getSubscribedChannelIds();

            // This runs after owner.channel is assigned, so the mode is resolved on the channel
            // just received.
            EpgDataSource.resolveChannelMode(owner.channel, recordingIds);

            owner.refreshChannelState();

        } else {

            new NetworkRequestException("Not found");
            owner.showErrorPage();
        }
    }

    @Override
    public final void onFailure(final NetworkRequestException e) {
        owner.showErrorPage();
    }
}
