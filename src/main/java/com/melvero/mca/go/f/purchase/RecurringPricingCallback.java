/*
 * Handles the season pricing response. It keeps the full list only when at least one price is
 * non-recurring. On success or failure alike it then moves the dialog on to
 * loadNonRecurringPricing with the same session, so season pricing is always handled first.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class RecurringPricingCallback extends GvpRequestListener {
	
	final PurchaseDialog2 dialog;
	final GvpSession session;
	
	RecurringPricingCallback(PurchaseDialog2 dialog, GvpSession session) {
		this.dialog = dialog;
		this.session = session;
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
		
		// Example: one recurring and one non-recurring model are both stored; only recurring
		// models, an empty list or null leave seasonPrices unchanged.
		if (!nonRecurrentPrices.isEmpty()) {
			dialog.seasonPrices = new ArrayList<PricingModel>(pricingList);
		}
		
		dialog.loadNonRecurringPricing(session);
	}

	@Override
	public final void onFailure(NetworkRequestException e) {
		dialog.loadNonRecurringPricing(session);
	}
}
