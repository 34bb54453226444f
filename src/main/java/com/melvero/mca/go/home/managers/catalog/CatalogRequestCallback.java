/*
 * Picks and sends the catalog request for one channel once a session is ready. When cwEnabled is
 * set, it builds the recommendation VodCatalogRequest, which takes the channel's thematic
 * highlight and the user id. Otherwise it builds the base category VodCatalogRequest with the
 * anonymous-session flag. Both requests carry the channel's order-by, the user's commercial offer
 * and CatalogManager.maxItems, and both report to CatalogItemsCallback. A session error caches an
 * empty list and tells the listener onCatalogItemsFailed.
 */
package com.melvero.mca.go.home.managers.catalog;

import java.util.ArrayList;

import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.base.category.VodCatalogRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class CatalogRequestCallback implements SessionListener
{
	final CatalogManager manager;

	final ItaasChannel channel;
	
	final User user;
	
	final boolean cwEnabled;

	CatalogRequestCallback(CatalogManager manager, final ItaasChannel channel, final User user, final boolean cwEnabled)
	{
		super();
		
		this.manager = manager;

		this.channel = channel;
		this.user = user;
		this.cwEnabled = cwEnabled;
	}

	@Override
	public final void onSessionError(NetworkRequestException error)
	{
		manager.itemsByChannel.put(channel.id, new ArrayList<ItaasVodCatalogItem>());
		
		if (null != manager.listener && null != manager.listener.get())
		{
			manager.listener.get().onCatalogItemsFailed(channel);
		}
	}

	@Override
	public final void onSessionReady(GvpSession session)
	{
		final String orderBy = ChannelUtils.getOrderBy(channel);

		final String commercialOffer = (null != user ? user.commercialOffer : null);
		
		GvpRequest r = null;
		if (cwEnabled)
		{
			// A null user, as CatalogUserCallback.onError always passes, sends -1 as the user id.
			final long userId = (null != user ? user.id : -1L);
			
			// The full name is needed because the imported base category class has the same simple
			// name.
			r = com.melvero.mca.gvpclient.request.recommendation.itaas.VodCatalogRequest.create(session.config, RecommType.RECOMM, channel.id, ChannelUtils.getThematicHighlight(channel), userId, orderBy, commercialOffer, CatalogManager.maxItems);
		}
		else
		{
			final boolean isAnonymous = session.isAnonymousSession();
			
			r = VodCatalogRequest.create(session.config, channel.id, orderBy, commercialOffer, isAnonymous, CatalogManager.maxItems);
		}
		
		GVPClient.executeRequest(r, new CatalogItemsCallback(manager, channel), 3600000L);
	}
}
