/*
 * First step of the cancellation after the user is loaded. It lets the flow go on only when the
 * purchase-control PIN is enabled and already past first use. Otherwise it asks the user to
 * configure the PIN, and a failed user load shows the fixed cancellation-error dialog.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class CancelUserCallback implements UserCallback {

	final SubscriptionCancelFlow flow;
	
	CancelUserCallback(SubscriptionCancelFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public void onUserLoaded(User user) {
		String userMessage = "[executeCancellation.onGetUserSuccess] user[" + user + "]";
		
		boolean active = user.isEnabled(PinType.PURCHASECONTROL);
		boolean firstRun = user.isFirstUse(PinType.PURCHASECONTROL);
		
		String enabledMessage = "[executeCancellation.onGetUserSuccess] isEnabled - " + active;
		String firstUseMessage = "[executeCancellation.onGetUserSuccess] isFirstUse - " + firstRun;
				
		// Example: enabled true and first use false signs in and leads to the PIN prompt; enabled
		// true with first use true, or enabled false, shows the configure-PIN message.
		if (active && !firstRun) {
			GVPClient.signInTrustedDevice(flow.activity, new CancelRequestCallback(flow));
		}
		else {
			final String confirmMessage = flow.activity.getString(R.string.dialog_message_configure_pin_subscription_cancellation);
			// Accepted is true, so closing the configure-PIN message reports visible and removes
			// the overlay.
			final DialogDismissListener dismissListener = new DialogDismissListener(flow, true);
			
			DialogHelper.showMessageDialog(flow.activity, R.string.dialog_title_subscription_cancellation, confirmMessage, dismissListener, dismissListener);
		}
	}

	@Override
	public void onError(NetworkRequestException e) {
		// Without an activity nothing is shown and the overlay stays in place.
		if (flow.activity != null) {
			String message = flow.activity.getApplicationContext().getString(R.string.dialog_error_message_subscription_cancellation);

			DialogDismissListener dismissListener = new DialogDismissListener(flow, true);
			DialogHelper.showMessageDialog(flow.activity, R.string.dialog_error_title_subscription_cancellation, message, dismissListener, dismissListener);
		}
	}
}
