/*
 * Last dialog step of the parental PIN flow: compares the confirmation with the new PIN and either
 * sends a request or restarts new-PIN entry. A non-empty current PIN, as set on the check path,
 * sends a change request; a null or empty one, as on the create path, sends an enable request.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.user.ChangePinRequest;
import com.melvero.mca.gvpclient.request.user.EnablePinRequest;

import pe.movistar.go.R;

final class ParentalPinConfirmListener implements TextCallback {

	final ParentalPinController controller;
	final String pin, newPin;
	final GvpSession user;

	ParentalPinConfirmListener(ParentalPinController controller, String newPin, String pin, GvpSession user) {
		this.controller = controller;
		this.newPin = newPin;
		this.pin = pin;
		this.user = user;
	}

	/** {@inheritDoc} */
	@Override
	public void onTextChanged(String confirmedPin) {
		// A mismatch, for example new 1234 and confirmation 1243, sends no request and reopens the
		// new-PIN dialog with a match error.
		if (newPin.equals(confirmedPin)) {
			// a known current PIN means a change, otherwise the PIN is being enabled
			if (pin!=null && !pin.isEmpty()) {
				GVPClient.executeRequestWithListener(new ChangePinRequest(user, PinType.PARENTALCONTROL, pin, newPin),
						new ParentalPinChangeCallback(this.controller));
			} else {
				GVPClient.executeRequestWithListener(new EnablePinRequest(user, PinType.PARENTALCONTROL, newPin),
						new ParentalPinEnableCallback(this.controller));
			}
		} else {
			final PinDialogPreference dialog = new PinDialogPreference(this.controller.getActivity());
			dialog.setPreferenceManager(this.controller.preferenceManager);
			dialog.setTitle(R.string.pref_parental_pin);
			dialog.resolveMessage(R.string.pref_parental_pin_message_match_pin_error);
			dialog.hintResId = R.string.pref_new_parental_pin_hint;
			// The current PIN is kept, so a retried create flow still ends in an enable request
			// and a retried change flow still ends in a change request.
			dialog.setCallback(new NewParentalPinListener(this.controller, this.user, this.pin));
			dialog.configureDialog(false);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onReset() {
	}

}
