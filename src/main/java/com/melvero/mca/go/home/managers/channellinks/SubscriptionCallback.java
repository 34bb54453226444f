/*
 * Last step of the channel link flow. Once the user type is loaded, the links are merged with the
 * user's matching subscriptions and the listener is notified. With no subscriptions, the stored
 * links are dropped and onFailure is reported.
 */
package com.melvero.mca.go.home.managers.channellinks;

import com.melvero.mca.go.externallink.callback.SubscriptionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.SubscriptionFilter;

import java.util.List;

/**
 * Aplicar las suscripciones del usuario a los enlaces
 */
final class SubscriptionCallback implements SubscriptionListener
{
	final ChannelLinkManager manager;
	final List pids;
	final List channels;
	
	SubscriptionCallback(ChannelLinkManager manager, List pids, List channels)
	{
		this.manager = manager;
		this.pids = pids;
		this.channels = channels;
	}
	
	@Override
	public void onNoSubscriptions()
	{
		manager.channelLinks.clear();
		
		if(manager.listener != null && manager.listener.get() != null)
			manager.listener.get().onFailure();
	}

	@Override
	public void onSubscriptions(List<ItaasSubscription> subscriptions, UserType userType)
	{
		// Suscripciones correspondientes a los enlaces
		List<ItaasSubscription> matchedSubscriptions = SubscriptionFilter.matchSubscriptions(pids,channels,subscriptions);
		// As built by SubscriptionRightsCallback, pids holds the subscription-link pids and
		// channels holds the user's subscription list; the merged map replaces the stored one.
		manager.channelLinks = SubscriptionFilter.mergeLinks(manager.channelLinks, matchedSubscriptions);
		
		manager.notifyLinksLoaded(manager.channelLinks);
	}
}
