/*
 * Retry handler from the cancellation error dialog. It rebuilds the same PIN prompt as the first
 * attempt, with the same message, input limits and listeners. It reuses the session it was given
 * instead of signing in again.
 */
package com.melvero.mca.go.f.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText;
import com.melvero.mca.go.player.support.PlayerDialogs;
import com.melvero.mca.gvpclient.GvpSession;

import pe.movistar.go.R;

final class RetryCancelListener implements DialogInterface.OnClickListener {

	final SubscriptionCancelFlow flow;
	final GvpSession session;
	
	RetryCancelListener(SubscriptionCancelFlow flow, GvpSession session) {
		this.flow = flow;
		this.session = session;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(flow.activity);
		builder.setTitle(R.string.dialog_title_subscription_cancellation);
		// The subscription title fills the message resource through String.format, as on the first
		// prompt.
		builder.setMessage(String.format(flow.activity.getString(R.string.dialog_message_subscription_cancellation), flow.subscription.title));
		
		EditText input = new PayTVEditText(flow.activity);
		// A numeric password field limited to four characters, so the retried code has the same
		// form as the first one.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		builder.setView(input);
		
		// The stored session goes to the confirm listener, so the cancel request reuses it.
		builder.setPositiveButton(R.string.dialog_button_confirm_subscription_cancelation, new CancelConfirmListener(flow, builder, input, session));
		CancelDialogListener cancelListener = new CancelDialogListener(flow);
		builder.setNegativeButton(R.string.dialog_button_cancel,cancelListener);
		// Back cancellation and the negative button share one listener, so both end the flow the
		// same way.
		builder.setCancelable(true);
		builder.setOnCancelListener(cancelListener);
		
		final AlertDialog cancelDialog = builder.create();
		PlayerDialogs.disableAutofill(cancelDialog);
		cancelDialog.show();
	}
}
