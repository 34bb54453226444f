/*
 * Bridges the user lookup started by ChannelCatalogManager.downloadChannelCatalogItems to
 * requestCatalog, carrying along the channel, context and recommendation flag captured when the
 * download began.
 */
package com.melvero.mca.go.home.managers.channelcatalog;

import android.content.Context;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class CatalogDownloadCallback implements UserCallback
{
    final ItaasChannel channel;

    final ChannelCatalogManager manager;

    final Context context;

    final boolean wifiConnected;

    CatalogDownloadCallback(final ChannelCatalogManager manager, final Context context, final ItaasChannel channel, final boolean wifiConnected)
    {
        this.manager = manager;
        this.context = context;
        this.channel = channel;
        this.wifiConnected = wifiConnected;
    }

    @Override
    public final void onError(NetworkRequestException error)
    {
        // A failed user lookup does not stop the download. The catalog is still requested with a
        // null user, so getRequest sends userId -1 and no commercial offer.
        ChannelCatalogManager.requestCatalog(manager, context, channel, null, wifiConnected);
    }

    @Override
    public final void onUserLoaded(User user)
    {

        ChannelCatalogManager.requestCatalog(manager, context, channel, user, wifiConnected);
    }

}
