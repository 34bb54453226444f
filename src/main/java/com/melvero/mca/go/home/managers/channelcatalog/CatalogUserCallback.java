/*
 * Runs once GVPClient.signInTrustedDevice, called from requestCatalog, resolves. A ready session
 * lets getRequest build and send the catalog request with the user and recommendation flag carried
 * here, while a session error reports failure for the channel.
 */
package com.melvero.mca.go.home.managers.channelcatalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class CatalogUserCallback implements SessionListener
{
    final ItaasChannel channel;

    final ChannelCatalogManager manager;

    final User user;

    final boolean wifiConnected;

    CatalogUserCallback(final ChannelCatalogManager manager, final ItaasChannel channel, final User user,
            final boolean wifiConnected)
    {
        this.manager = manager;
        this.channel = channel;
        this.user = user;
        this.wifiConnected = wifiConnected;
    }

    @Override
    public final void onSessionError(NetworkRequestException error)
    {
        // Without a session no request is sent. notifyOnFailure overwrites the channel's cache
        // entry with an empty list, so the next requestCatalog replays nothing from cache.
        ChannelCatalogManager.notifyOnFailure(manager, channel);
    }

    @Override
    public final void onSessionReady(GvpSession session)
    {
        ChannelCatalogManager.getRequest(manager, session, channel, user, wifiConnected);
    }
}
