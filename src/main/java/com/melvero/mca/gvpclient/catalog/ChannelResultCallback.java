/*
 * Completes a LiveChannelLookup by sending the first channel of the returned list to the lookup's
 * callback. An empty list becomes a failure, and request failures pass straight through.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class ChannelResultCallback extends GvpRequestListener {
    final LiveChannelLookup parent;

    ChannelResultCallback(LiveChannelLookup parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object channels) {
        List<ItaasLiveChannel> list = (List) channels;
        if (list.size() > 0) {
            // Only the first element is used, because the lookup asks for a single channel id.
            this.parent.callback.onSuccess((ItaasLiveChannel) list.get(0));
        } else {
            this.parent.callback.onFailure(new NetworkRequestException("no program found"));
        }
    }

    @Override
    public final void onFailure(NetworkRequestException requestException) {
        this.parent.callback.onFailure(requestException);
    }
}
