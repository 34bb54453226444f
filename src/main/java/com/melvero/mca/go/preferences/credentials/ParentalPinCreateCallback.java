/*
 * Starts the parental PIN create path once a session is ready: it skips the current-PIN check and
 * opens the new-PIN dialog directly. The current PIN is fixed to null, so the chain through
 * NewParentalPinListener and ParentalPinConfirmListener ends in an enable request; a session error
 * shows the login error dialog.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class ParentalPinCreateCallback implements SessionListener {

	final ParentalPinController controller;
	final String pin;
	final int messageId;

	ParentalPinCreateCallback(ParentalPinController controller) {
		this.controller = controller;
		// A null current PIN is what later selects the enable request over a change request.
		this.pin = null;
		this.messageId = R.string.pref_new_parental_pin_message;
	}

	/** {@inheritDoc} */
	@Override
	public void onSessionError(NetworkRequestException e) {
		DialogHelper.showLoginErrorDialog(this.controller.getActivity());
	}

	/** {@inheritDoc} */
	@Override
	public void onSessionReady(GvpSession user) {
		final PinDialogPreference dialog = new PinDialogPreference(this.controller.getActivity());
		dialog.setPreferenceManager(this.controller.preferenceManager);
		dialog.setTitle(R.string.pref_parental_pin);
		dialog.resolveMessage(this.messageId);
		dialog.hintResId = R.string.pref_new_parental_pin_hint;
		dialog.setCallback(new NewParentalPinListener(this.controller, user, this.pin));
		dialog.configureDialog(false);
	}
}
