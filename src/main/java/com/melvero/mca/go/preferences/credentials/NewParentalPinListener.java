/*
 * Receives the new parental PIN and opens a confirmation dialog for it. The current PIN and the
 * session travel along unchanged, so ParentalPinConfirmListener can compare both entries and
 * choose between changing and enabling the PIN.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GvpSession;

import pe.movistar.go.R;

final class NewParentalPinListener implements TextCallback {

	final ParentalPinController controller;
	final String pin;
	final GvpSession user;

	NewParentalPinListener(ParentalPinController controller, GvpSession user, String pin) {
		this.controller = controller;
		this.user = user;
		this.pin = pin;
	}

	/** {@inheritDoc} */
	@Override
	public void onTextChanged(String newPin) {
		final PinDialogPreference dialog = new PinDialogPreference(this.controller.getActivity());
		dialog.setPreferenceManager(this.controller.preferenceManager);
		dialog.setTitle(R.string.pref_parental_pin);
		dialog.resolveMessage(R.string.pref_confirm_new_parental_pin_message);
		dialog.hintResId = R.string.pref_confirm_new_parental_pin_hint;
		// Argument order matters: the typed value goes in as the new PIN and the stored value as
		// the current PIN, which is null on the create path.
		dialog.setCallback(new ParentalPinConfirmListener(this.controller, newPin, this.pin, this.user));
		dialog.configureDialog(false);
	}

	/** {@inheritDoc} */
	@Override
	public void onReset() {
	}

}
