/*
 * Confirms a subscription purchase. It reads the PIN from the input and has the dialog create the
 * purchase with that PIN and the stored subscription and price item. The default billing payment
 * and the subscription product type are sent with it.
 */
package com.melvero.mca.go.f.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.ProductType;

final class PurchaseConfirmListener implements DialogInterface.OnClickListener {
	
	final PurchaseDialog dialog;
	final AlertDialog.Builder builder;
	final EditText text;
	final GvpSession session;
	
	PurchaseConfirmListener(PurchaseDialog dialog, AlertDialog.Builder builder, EditText text, GvpSession session) {
		this.dialog = dialog;
		this.builder = builder;
		this.text = text;
		this.session = session;
	}
	
	@Override
	public final void onClick(final DialogInterface dlg, final int whichButton) {
		builder.setCancelable(false);
		
		String purchasePIN = text.getText().toString();
		// The subscription and price item must already be stored by startSubscriptionPurchase, or
		// these lookups fail.
		dialog.createPurchase(session, purchasePIN, dialog.subscription.id, dialog.priceItem.getId(), PurchaseDialog.DEFAULT_PAYMENT, ProductType.SUBSCRIPTION);
	}
}
