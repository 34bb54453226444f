package com.melvero.mca.go.f.listeners;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

/**
 * The Interface SubscriptionListener.
 */
public interface SubscriptionListener {
	
	/**
	 * On subscriptions loaded.
	 * @param subscriptions the subscriptions
	 */
	public void onSubscriptionsLoaded(final List<ItaasSubscription> subscriptions); 

	/**
	 * On subscription changed.
	 * @param item
	 * @param confirmed
	 * @param removed
	 */
	public void onSubscriptionChanged(final PlayableItem item,final boolean confirmed,final boolean removed);

	/**
	 * On TVOD purchases blocked for the user.
	 */
	public void onTvodBlocked();

	/**
	 * On finished retrieving subscription.
	 */
	public void onFinish();

	/**
	 * On error retrieving subscription.
	 */
	public void onError();
}
