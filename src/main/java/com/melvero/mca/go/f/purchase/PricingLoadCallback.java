/*
 * Handles the episode pricing response, keeping the full list only when it offers at least one
 * non-recurring price. On success or failure alike, it then lets the dialog show its pricing
 * options.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class PricingLoadCallback extends GvpRequestListener {
	
	final PurchaseDialog2 dialog;
	
	PricingLoadCallback(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object items) {
		List<PricingModel> pricingList = (List<PricingModel>)items;
		List<PricingModel> nonRecurrentPrices = new ArrayList<PricingModel>();
		
		if (pricingList!=null && !pricingList.isEmpty()) {
			for (PricingModel pm : pricingList) {
				if (!pm.isRecurring) {
					nonRecurrentPrices.add(pm);
				}
			}
		}
		
		// Example: recurring and non-recurring models together are both stored, recurring ones
		// included; only recurring models, an empty list or null leave episodePrices unchanged.
		if (!nonRecurrentPrices.isEmpty()) {
			dialog.episodePrices = new ArrayList<PricingModel>(pricingList);
		}
		
		dialog.showPricingOptions();
	}

	@Override
	public final void onFailure(NetworkRequestException e) {
		dialog.showPricingOptions();
	}
}
