/*
 * Dialog button listener that opens the owner's purchase dialog with the session captured at
 * construction, whichever button was pressed.
 */
package com.melvero.mca.go.f.purchase;

import android.content.DialogInterface;

import com.melvero.mca.gvpclient.GvpSession;

final class PurchaseClickListener implements DialogInterface.OnClickListener {
	final PurchaseDialogBase owner;
	final GvpSession item;

	PurchaseClickListener(PurchaseDialogBase owner, GvpSession item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		owner.showPurchaseDialog(this.item);
	}
}
