/*
 * Continues the cancellation once trusted-device sign-in answers. With a session, it builds the
 * PIN prompt and shows it. Confirming the prompt sends the cancel request through
 * CancelConfirmListener, while the negative button or a back cancel ends the flow through
 * CancelDialogListener. A session error instead shows the fixed cancellation-error dialog, whose
 * dismissal reports visible and removes the overlay.
 */
package com.melvero.mca.go.f.purchase;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText;
import com.melvero.mca.go.player.support.PlayerDialogs;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class CancelRequestCallback implements SessionListener {

	final SubscriptionCancelFlow flow;
	
	CancelRequestCallback(SubscriptionCancelFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public void onSessionReady(GvpSession session) {

		AlertDialog.Builder builder = new AlertDialog.Builder(flow.activity);
		builder.setTitle(R.string.dialog_title_subscription_cancellation);
		// String.format puts the subscription title into the message resource as its single
		// argument.
		builder.setMessage(String.format(flow.activity.getString(R.string.dialog_message_subscription_cancellation), flow.subscription.title));
		
		EditText input = new PayTVEditText(flow.activity);
		// The number class with the password variation brings up a numeric keyboard and masks the
		// digits; the length filter caps the code at four characters.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		builder.setView(input);

		// The builder, the input and the session go to the confirm listener, which reads the code
		// from this input only when the button is pressed.
		builder.setPositiveButton(R.string.dialog_button_confirm_subscription_cancelation, new CancelConfirmListener(flow, builder, input, session));
		CancelDialogListener cancelListener = new CancelDialogListener(flow);
		builder.setNegativeButton(R.string.dialog_button_cancel,cancelListener);

		// The negative button and the cancel listener are the same object, so both ways of backing
		// out end the flow identically.
		builder.setCancelable(true);
		builder.setOnCancelListener(cancelListener);
		
		final AlertDialog dialog = builder.create();
		PlayerDialogs.disableAutofill(dialog);
		dialog.show();
	}
	
	@Override
	public void onSessionError(final NetworkRequestException exception) {

		// The activity is needed both for the string lookup and as the dialog's host, so nothing
		// is shown without it.
		if (flow.activity != null) {
			String message = flow.activity.getApplicationContext().getString(R.string.dialog_error_message_subscription_cancellation);
	
			DialogDismissListener dismissListener = new DialogDismissListener(flow, true);
			DialogHelper.showMessageDialog(flow.activity, R.string.dialog_error_title_subscription_cancellation, message, dismissListener, dismissListener);
		}
	}
}
