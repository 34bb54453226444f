/*
 * Confirms a series-item purchase with the pricing model held in models[0].
 */
package com.melvero.mca.go.f.purchase;

import android.content.DialogInterface;

import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;

final class SerieItemPurchaseListener implements DialogInterface.OnClickListener {
	
	final PurchaseDialog2 dialog;
	final SerieItem serieItem;
	final PricingModel[] models;
	
	SerieItemPurchaseListener(PurchaseDialog2 dialog, SerieItem serieItem, PricingModel[] models) {
		this.dialog = dialog;
		this.serieItem = serieItem;
		this.models = models;
	}
	
	@Override
	public final void onClick(final DialogInterface dlg, final int whichButton) {
		// models[0] holds whatever the shared array held at click time; PricingPickListener
		// overwrites it on each pick.
		dialog.purchaseSerieItem(serieItem, models[0]);
	}
}
