/*
 * After the base dismissal, tells the purchase dialog's listener it is hidden, if one is set.
 */
package com.melvero.mca.go.f.purchase;

final class PurchaseCancelListener extends DismissListener {
	
	final PurchaseDialog dialog;
	
	PurchaseCancelListener(PurchaseDialog dialog) {
		super(dialog, false);
		this.dialog = dialog;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onHidden();
		}
	}
}
