/*
 * Records the pricing option picked in the series-item list by writing it into models[0]. That
 * one-element array is shared with SerieItemPurchaseListener, which reads it when the purchase is
 * confirmed.
 */
package com.melvero.mca.go.f.purchase;

import android.content.DialogInterface;

import com.melvero.mca.gvpclient.model.PricingModel;

import java.util.List;

final class PricingPickListener implements DialogInterface.OnClickListener {
	
	final PurchaseDialog2 dialog;
	final PricingModel[] models;
	final String[] names;
	final List pricingList;
	
	PricingPickListener(PurchaseDialog2 dialog, String[] names, PricingModel[] models, List pricingList) {
		this.dialog = dialog;
		this.names = names;
		this.models = models;
		this.pricingList = pricingList;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		String logMessage = "[showSerieItemPurchasePopUp.onClick]: " + names[which];
		
		// The names array and the pricing list must be in the same order, since one index picks
		// both the logged label and the model.
		models[0] = (PricingModel)pricingList.get(which);
	}
}
