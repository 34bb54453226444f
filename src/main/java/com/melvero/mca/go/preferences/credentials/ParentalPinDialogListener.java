/*
 * Sends the typed current PIN to the server to be checked as a parental-control PIN. The typed
 * value and the session go to ParentalPinCheckCallback, so that on a match the same PIN can be
 * reused as the current PIN in the change request.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.user.CheckPinRequest;

final class ParentalPinDialogListener implements TextCallback {

	final ParentalPinController controller;
	final GvpSession user;

	ParentalPinDialogListener(ParentalPinController controller, GvpSession user) {
		this.controller = controller;
		this.user = user;
	}

	/** {@inheritDoc} */
	@Override
	public void onTextChanged(String pin) {
		GVPClient.executeRequestWithListener(new CheckPinRequest(user, PinType.PARENTALCONTROL, pin),
				new ParentalPinCheckCallback(this.controller, this.user, pin));
	}

	/** {@inheritDoc} */
	@Override
	public void onReset() {
	}

}
