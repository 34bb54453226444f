/*
 * A button click that starts the dialog's season purchase again.
 */
package com.melvero.mca.go.f.purchase;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	
	final PurchaseDialog2 dialog;
	
	RetryClickListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final DialogInterface dlg, final int whichButton) {
		dialog.showSeasonPurchase();
	}
}
