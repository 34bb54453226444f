/*
 * Starts the parental PIN change path once a session is ready by opening the current-PIN dialog
 * with the plain prompt message; a session error shows the login error dialog instead. The same
 * dialog is reopened with an error message when the check fails.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class ParentalPinDialogCallback implements SessionListener {

	final ParentalPinController controller;
	final int messageId;

	ParentalPinDialogCallback(ParentalPinController controller) {
		this.controller = controller;
		this.messageId = R.string.pref_parental_pin_message;
	}

	/** {@inheritDoc} */
	@Override
	public void onSessionError(NetworkRequestException e) {
		DialogHelper.showLoginErrorDialog(this.controller.getActivity());
	}

	/** {@inheritDoc} */
	@Override
	public void onSessionReady(GvpSession user) {
		this.controller.showPinDialog(user, this.messageId);
	}

}
