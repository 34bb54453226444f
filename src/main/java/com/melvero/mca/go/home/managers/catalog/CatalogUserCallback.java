package com.melvero.mca.go.home.managers.catalog;

import android.content.Context;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Re-sends any cached items for the channel, then signs in the trusted device before requesting
 * fresh items.
 */
final class CatalogUserCallback implements UserCallback
{
	final CatalogManager manager;
	
	final Context context;
	
	final ItaasChannel channel;
	
	final boolean cwEnabled;
	
	CatalogUserCallback(CatalogManager manager, final Context context, final ItaasChannel channel, final boolean cwEnabled)
	{
		super();
		
		this.manager = manager;
		
		this.context = context;
		
		this.channel = channel;
		this.cwEnabled = cwEnabled;
	}

	@Override
	public final void onError(NetworkRequestException error)
	{
		// Always null here, so the request after an error carries no user data.
		User user = null;

		// Notify the cached items right away, if any
		final List<ItaasVodCatalogItem> items = manager.itemsByChannel.get(channel.id);
		if (null != items && !items.isEmpty())
		{
			// The thematic highlight is looked up but not used here
			ChannelUtils.getThematicHighlight(channel);
			// Cached items are sent before the fresh request, so the listener can be notified
			// twice for one download.
			manager.notifySuccess(channel, items);
		}
		
		GVPClient.signInTrustedDevice(context, new CatalogRequestCallback(manager, channel, user, cwEnabled));
	}
	
	@Override
	public final void onUserLoaded(User user)
	{
		// Notify the cached items right away, if any
		final List<ItaasVodCatalogItem> items = manager.itemsByChannel.get(channel.id);
		if (null != items && !items.isEmpty())
		{
			// The thematic highlight is looked up but not used here
			ChannelUtils.getThematicHighlight(channel);
			manager.notifySuccess(channel, items);
		}
		
		GVPClient.signInTrustedDevice(context, new CatalogRequestCallback(manager, channel, user, cwEnabled));
	}
}
