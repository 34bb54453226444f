/*
 * Receives the user rights loaded through UserRightsCache. It passes the user's subscriptions,
 * together with the subscription-link pids, to UserTypeLoader, whose answer goes to
 * SubscriptionCallback.
 */
package com.melvero.mca.go.home.managers.channellinks;

import android.content.Context;

import com.melvero.mca.go.externallink.UserTypeLoader;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.List;

/**
 * Cargar las suscripciones del usuario
 */
final class SubscriptionRightsCallback implements UserDataListener
{
	final ChannelLinkManager manager;
	final Context context;
	final List channelIds;
	
	SubscriptionRightsCallback(ChannelLinkManager manager, Context context, List channelIds)
	{
		this.manager = manager;
		this.context = context;
		this.channelIds = channelIds;
	}
	
	@Override
	public void onUserRights(List<UserRight> userRights)
	{
		// Every callback here first unregisters this listener from the cache. The rights list
		// alone does not move the link flow on; only onSubscriptions or onEmpty does.
		UserRightsCache.removeListener(this);
	}

	@Override
	public void onSubscriptions(List<Subscription> subscriptions)
	{
		UserRightsCache.removeListener(this);
	
		UserTypeLoader.loadUserType(context, new SubscriptionCallback(manager, channelIds, subscriptions));
	}

	@Override
	public void onEmpty()
	{
		// An empty result ends the flow like a failure: the stored links are cleared before
		// onFailure is reported.
		UserRightsCache.removeListener(this);
		
		manager.channelLinks.clear();
		
		if(manager.listener != null && manager.listener.get() != null)
			manager.listener.get().onFailure();
	}
}
