/*
 * Waits for a GVP session and then requests one live channel by id, and ChannelResultCallback
 * hands the outcome to the stored callback. A session error goes to that callback directly,
 * without any request.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.itaas.LiveChannelListRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class LiveChannelLookup implements SessionListener {
    final EpgManager requester;
    final GvpRequestListener callback;
    final long channelId;

    LiveChannelLookup(EpgManager requester, GvpRequestListener callback, long channelId) {
        this.requester = requester;
        this.callback = callback;
        this.channelId = channelId;
    }

    @Override
    public final void onSessionError(NetworkRequestException requestException) {
        this.callback.onFailure(requestException);
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        List<String> arrays = new ArrayList<>();
        // The id is prefixed with "LCH", so channelId 42 is requested as "LCH42".
        arrays.add("LCH" + this.channelId);
        // The request is built from the ready session's configuration, and ChannelResultCallback
        // reaches callback through this lookup.
        GVPClient.executeRequest(new LiveChannelListRequest(session.config, arrays),
                new ChannelResultCallback(this), (long) 5 * 60 * 1000);
    }
}
