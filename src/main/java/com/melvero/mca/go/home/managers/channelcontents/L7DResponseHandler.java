/*
 * Completes the L7D request sent by L7DCatalogManager.getRequest. The paginated list's items go to
 * notifyOnSuccess, which caches them and passes at most maxItems to the listener, and a request
 * failure goes to notifyOnFailure.
 */
package com.melvero.mca.go.home.managers.channelcontents;

import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class L7DResponseHandler extends GvpRequestListener
{
    final ItaasChannel channel;

    final L7DCatalogManager manager;

    L7DResponseHandler(final L7DCatalogManager manager, final ItaasChannel channel)
    {
        this.manager = manager;
        this.channel = channel;
    }

    /**
     * The raw list from the response is passed where List<L7DItem> is expected, which is why the
     * unchecked warning is suppressed. Element types are not checked here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(final Object response)
    {
        // Notificamos los resultados...
        GVPPaginatedList list = (GVPPaginatedList) response;
        if (list != null)
        {
            List items = list.list;
            ChannelUtils.getThematicHighlight(channel);
            manager.notifyOnSuccess(channel, items);
        }
        else
        {
            ChannelUtils.getThematicHighlight(channel);
            // A null response becomes an empty list, because notifyOnSuccess calls size() on its
            // argument and would throw on null.
            manager.notifyOnSuccess(channel, new ArrayList());
        }
    }

    @Override
    public final void onFailure(final NetworkRequestException error)
    {
        L7DCatalogManager.notifyOnFailure(manager, channel);
    }
}
