/*
 * Sends the trusted-device confirmation once a session is ready, using the name from the challenge
 * dialog and the alias from the friendly-name dialog; a session error ends the flow with the login
 * error dialog.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.registration.ConfirmTrustedDeviceRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class NameChangeCallback implements SessionListener {

	final String name, alias;
	final ChallengeController controller;

	NameChangeCallback(ChallengeController controller, String name, String alias) {
		this.controller = controller;
		this.name = name;
		this.alias = alias;
	}

	/** {@inheritDoc} */
	@Override
	public void onSessionError(NetworkRequestException e) {
		DialogHelper.showLoginErrorDialog(this.controller.getActivity());
	}

	/** {@inheritDoc} */
	@Override
	public void onSessionReady(GvpSession user) {
		// The result goes to ChallengeErrorCallback, which refreshes the screen on success or
		// reopens the challenge dialog with an error on failure.
		GVPClient.executeRequestWithListener(new ConfirmTrustedDeviceRequest(user, name, alias), new ChallengeErrorCallback(this.controller));
	}
}
