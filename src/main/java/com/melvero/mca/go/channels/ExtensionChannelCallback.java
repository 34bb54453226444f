/*
 * Receives the extension channel response for one ExtensionChannelCache and writes the outcome
 * into it. On success it replaces the cached list and calls onChannelsLoaded on each listener
 * still alive; on failure it calls onError and keeps the previous list.
 */
package com.melvero.mca.go.channels;

import com.melvero.mca.go.channels.listener.ChannelListCallback;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class ExtensionChannelCallback extends GvpRequestListener {

    final ExtensionChannelCache owner;

    ExtensionChannelCallback(ExtensionChannelCache owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {

        GVPPaginatedList<ItaasChannel> response = (GVPPaginatedList<ItaasChannel>) result;

        // A null response, a null list or an empty list all give a new empty list rather than
        // null, so listeners here always receive a non-null list.
        if (response == null || response.list == null || response.list.isEmpty()) {
            owner.extensionChannels = new ArrayList<ItaasChannel>();
        } else {
            owner.extensionChannels = new ArrayList<ItaasChannel>(response.list);
        }

        for (int i = 0; i < owner.listeners.size(); i++) {

            final WeakReference<ChannelListCallback> ref = owner.listeners.valueAt(i);
            if (ref.get() != null) {
                ref.get().onChannelsLoaded(owner.extensionChannels);
            }
        }

        // The flags change only after every listener has run, so a listener that reads isLoaded
        // during its callback still sees false.
        owner.isLoaded = true;
        owner.isLoading = false;
    }

    @Override
    public final void onFailure(NetworkRequestException throwable) {
        // A failed fetch leaves the cache marked as not loaded.
        owner.isLoaded = false;

        for (int i = 0; i < owner.listeners.size(); i++) {

            final WeakReference<ChannelListCallback> ref = owner.listeners.valueAt(i);
            if (ref.get() != null) {
                ref.get().onError();
            }
        }

        // Only isLoading is cleared here; extensionChannels keeps whatever the last successful
        // load stored.
        owner.isLoading = false;
    }
}
