/*
 * A button click that starts the dialog's episode purchase again.
 */
package com.melvero.mca.go.f.purchase;

import android.content.DialogInterface;

final class ReloadClickListener implements DialogInterface.OnClickListener {
	
	final PurchaseDialog2 dialog;
	
	ReloadClickListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final DialogInterface dlg, final int whichButton) {
		dialog.showEpisodePurchase();
	}
}
