/*
 * Handles the server's answer to a subscription cancel request. On success it reports the flow
 * visible and shows a confirmation dialog. On failure it picks between a retry dialog and a fixed
 * error dialog, depending on the error code.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class CancelProductCallback extends GvpRequestListener {

	final SubscriptionCancelFlow flow;
	final GvpSession session;
	
	CancelProductCallback(SubscriptionCancelFlow flow, GvpSession session) {
		this.flow = flow;
		this.session = session;
	}
	
	/**
	 * The confirmation dialog's listener is not accepted, so closing it by either button or by
	 * cancelling reports hidden and removes the overlay.
	 */
	@Override
	public void onSuccess(Object response) {
		if (flow.callback != null) {
			flow.callback.onVisible();
		}

		final String confirmTitle = flow.activity.getString(R.string.dialog_title_confirm_subscription_cancellation);
		final String confirmMessage = flow.activity.getString(R.string.dialog_message_confirm_subscription_cancellation);
		final DialogDismissListener dismissListener = new DialogDismissListener(flow, false);
		
		DialogHelper.showDialog(flow.activity, confirmTitle, confirmMessage, dismissListener, dismissListener);
	}

	@Override
	public void onFailure(NetworkRequestException exception) {
		int errorCode = exception.getCode();

		String logMessage = "[cancelProduct]: onGvpRequestFailure: errorCode[" + errorCode + "]" + exception;

		// These two codes show the exception's own message in a retry dialog that reopens the PIN
		// prompt with the same session; any other code shows the fixed cancellation-error text.
		if ((errorCode == 128) || (errorCode == 62)) {
			String errorMessage = exception.getLocalizedMessage();

			flow.showErrorDialog(session, errorMessage);
		}
		else {
			// With no activity nothing is shown, so no dismiss listener runs and the overlay stays
			// in the container.
			if (flow.activity != null) {
				String message = flow.activity.getApplicationContext().getString(R.string.dialog_error_message_subscription_cancellation);
				
				// Accepted is true here, so closing this error dialog calls onVisible, not
				// onHidden, before the overlay is removed.
				DialogDismissListener dismissListener = new DialogDismissListener(flow, true);
				
				DialogHelper.showMessageDialog(flow.activity, R.string.dialog_error_title_subscription_cancellation, message, dismissListener, dismissListener);
			}
		}
	}
}
