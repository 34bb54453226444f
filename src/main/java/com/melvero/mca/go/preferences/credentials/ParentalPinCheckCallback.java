/*
 * Handles the server check of the current parental PIN. On a match it opens the new-PIN dialog and
 * carries the checked PIN forward as the current PIN for the later change request. A mismatch or a
 * network failure reopens the current-PIN dialog with an error message, reusing the same session.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class ParentalPinCheckCallback extends GvpRequestListener {

	final ParentalPinController controller;
	final String pin;
	final GvpSession user;

	ParentalPinCheckCallback(ParentalPinController controller, GvpSession user, String pin) {
		this.controller = controller;
		this.user = user;
		this.pin = pin;
	}

	/** {@inheritDoc} */
	@Override
	public void onSuccess(Object result) {
		final Boolean isMatch = (Boolean) result;
		if (isMatch) {
			final PinDialogPreference dialog = new PinDialogPreference(this.controller.getActivity());
			dialog.setPreferenceManager(this.controller.preferenceManager);
			dialog.setTitle(R.string.pref_parental_pin);
			dialog.resolveMessage(R.string.pref_new_parental_pin_message);
			dialog.hintResId = R.string.pref_new_parental_pin_hint;
			// Passing the checked PIN as the current PIN is what steers ParentalPinConfirmListener
			// toward a change request instead of an enable request, unless that PIN is empty.
			dialog.setCallback(new NewParentalPinListener(this.controller, this.user, this.pin));
			dialog.configureDialog(false);
		} else {
			controller.showPinDialog(user, R.string.pref_parental_pin_message_check_pin_error);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onFailure(NetworkRequestException e) {
		controller.showPinDialog(user, R.string.pref_parental_pin_message_check_pin_error);
	}
}
