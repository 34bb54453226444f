/*
 * Callbacks for a subscription prompt: confirm, decline, failure and dismiss with no data, plus
 * delivery of the loaded subscriptions.
 */
package com.melvero.mca.go.purchase.dialog.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

public interface SubscriptionListener {
	public void onConfirm();
	
	public void onDecline();
	
	public void onFailure();
	
	public void onDismiss();
	
	public void onSubscriptionsReady(List<ItaasSubscription> subscriptionList);
}
