/*
 * Handles the confirm button of the subscription-cancellation PIN dialog. It reads the code typed
 * into the shared input field and sends a cancel request for the flow's subscription, as a
 * subscription product. The response goes to a CancelProductCallback that shares the same flow and
 * session.
 */
package com.melvero.mca.go.f.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.purchase.CancelProductRequest;

final class CancelConfirmListener implements DialogInterface.OnClickListener {

	final SubscriptionCancelFlow flow;
	final AlertDialog.Builder builder;
	final EditText text;
	final GvpSession session;

	CancelConfirmListener(SubscriptionCancelFlow flow, AlertDialog.Builder builder, EditText text, GvpSession session) {
		this.flow = flow;
		this.builder = builder;
		this.text = text;
		this.session = session;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int button) {
		builder.setCancelable(false);
		// The typed text is sent as is; both dialogs that use this listener limit the field to
		// four numeric characters.
		final String secretCode = text.getText().toString();
		CancelProductRequest cancellation = new CancelProductRequest(session, flow.subscription.id, ProductType.SUBSCRIPTION, secretCode);

		GVPClient.executeRequestWithListener(cancellation, new CancelProductCallback(flow, session));
	}
}
