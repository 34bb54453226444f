/*
 * Callbacks for a purchase dialog: pricing models and subscriptions delivered as lists, then
 * accept, cancel, error and close signals that carry no data.
 */
package com.melvero.mca.go.purchase.dialog.listener;

import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

public interface PurchaseListener {
	public void onPricingLoaded(List<PricingModel> pricingModelsList);
	
	public void onSubscriptionsLoaded(List<ItaasSubscription> subscriptionList);
	
	public void onAccept();
	
	public void onCancel();
	
	public void onError();
	
	public void onClose();
}
