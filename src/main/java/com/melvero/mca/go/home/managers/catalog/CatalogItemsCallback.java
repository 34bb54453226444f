/*
 * Receives the result of one channel's catalog request and passes it to CatalogManager. On
 * success, the paginated list's items go through notifySuccess. When the result is null, null goes
 * through instead. notifySuccess trims the list to maxItems, caches it and notifies the listener.
 * On failure, an empty list is cached for the channel, and CatalogUserCallback will not re-send an
 * empty list. The listener, if still referenced, gets onCatalogItemsFailed.
 */
package com.melvero.mca.go.home.managers.catalog;

import java.util.ArrayList;

import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class CatalogItemsCallback extends GvpRequestListener
{
	final CatalogManager manager;
	
	final ItaasChannel channel;

	CatalogItemsCallback(CatalogManager manager, ItaasChannel channel)
	{
		super();
		
		this.manager = manager;
		
		this.channel = channel;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object result)
	{
		// The request must yield a GVPPaginatedList; any other result type throws
		// ClassCastException here.
		GVPPaginatedList listContent = (GVPPaginatedList) result;
		
		if (null != listContent)
		{
			// The thematic highlight is looked up but not used here
			ChannelUtils.getThematicHighlight(channel);
			manager.notifySuccess(channel, listContent.list);
		}
		else
		{
			ChannelUtils.getThematicHighlight(channel);
			manager.notifySuccess(channel, null);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException error)
	{
		manager.itemsByChannel.put(channel.id, new ArrayList<ItaasVodCatalogItem>());
		
		if (null != manager.listener && null != manager.listener.get())
		{
			manager.listener.get().onCatalogItemsFailed(channel);
		}
	}
}
