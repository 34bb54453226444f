/*
 * Receives the result of the catalog request sent by ChannelCatalogManager.getRequest and routes
 * it back to the manager. A response list goes to notifyOnSuccess, which filters it, caps it to
 * maxItems, caches it and notifies the listener. A request failure goes to notifyOnFailure, which
 * caches an empty list for the channel.
 */
package com.melvero.mca.go.home.managers.channelcatalog;

import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class CatalogResponseHandler extends GvpRequestListener
{
    final ItaasChannel channel;

    final ChannelCatalogManager manager;

    CatalogResponseHandler(final ChannelCatalogManager manager, final ItaasChannel channel)
    {
        this.manager = manager;
        this.channel = channel;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(final Object response)
    {
        // Notificamos los resultados...
        GVPPaginatedList list = (GVPPaginatedList) response;
        // A null response still counts as success, and null is passed as the item list rather than
        // an empty list.
        if (list != null)
        {
            List items = list.list;
            ChannelUtils.getThematicHighlight(channel);
            manager.notifyOnSuccess(channel, items);
        }
        else
        {
            ChannelUtils.getThematicHighlight(channel);
            manager.notifyOnSuccess(channel, null);
        }
    }

    @Override
    public final void onFailure(final NetworkRequestException error)
    {
        ChannelCatalogManager.notifyOnFailure(manager, channel);
    }
}
