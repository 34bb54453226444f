/*
 * Carries on a channel's section load after the user lookup, on both the error and the success
 * path. Each path first re-sends any cached, non-empty sections through
 * SectionManager.notifySuccess, so the listener gets them at once. It then sends a
 * SectionRecommendationRequest with the stored order-by, the user's id and commercial offer, and
 * maxSections. SectionsCallback takes that request's result and replaces the cache. If
 * GvpConfigManager has no configuration yet, no request goes out, and only the cached sections, if
 * any, are reported.
 */
package com.melvero.mca.go.home.managers.sections;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSection;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.section.SectionRecommendationRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

public final class SectionUserCallback implements UserCallback
{
	final SectionManager manager;

	final String orderBy;
	
	final ItaasChannel channel;
	
	public SectionUserCallback(SectionManager manager, final ItaasChannel channel, final String orderBy)
	{
		super();
		
		this.manager = manager;
		
		this.channel = channel;
		this.orderBy = orderBy;
	}

	@Override
	public final void onError(NetworkRequestException error)
	{
		User user = null;

		// Notify the cached sections right away, if any
		final List<ItaasSection> sections = manager.sectionsByChannel.get(channel.id);
		// An empty cached list, as SectionsCallback stores after a failure, is not re-sent.
		if (null != sections && !sections.isEmpty())
		{
			manager.notifySuccess(channel, sections);
		}
		// Here user is always null, so the request goes out with user id -1 and no commercial
		// offer.
		final long userId = (null != user ? user.id : -1L);
		final String commercialOffer = (null != user ? user.commercialOffer : null);
		
		// Request the sections again with the previous parameters
		GvpConfigManager m = GvpConfigManager.getInstance();
		GvpConfiguration cfg = m.gvpConfig;
		if (null != cfg)
		{
			GvpRequest r = new SectionRecommendationRequest(cfg, orderBy, userId, commercialOffer, SectionManager.maxSections);
			
			GVPClient.executeRequest(r, new SectionsCallback(manager, channel), 3600000L);
		}
	}
	
	@Override
	public final void onUserLoaded(User user)
	{
		// Notify the cached sections right away, if any
		final List<ItaasSection> sections = manager.sectionsByChannel.get(channel.id);
		if (null != sections && !sections.isEmpty())
		{
			manager.notifySuccess(channel, sections);
		}
		final long userId = (null != user ? user.id : -1L);
		final String commercialOffer = (null != user ? user.commercialOffer : null);
		
		// Request the sections again with the previous parameters
		GvpConfigManager m = GvpConfigManager.getInstance();
		GvpConfiguration cfg = m.gvpConfig;
		if (null != cfg)
		{
			GvpRequest r = new SectionRecommendationRequest(cfg, orderBy, userId, commercialOffer, SectionManager.maxSections);
			
			GVPClient.executeRequest(r, new SectionsCallback(manager, channel), 3600000L);
		}
	}
}
