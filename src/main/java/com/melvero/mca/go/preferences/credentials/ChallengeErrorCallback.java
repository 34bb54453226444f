/*
 * Handles the result of the trusted-device confirmation request sent by NameChangeCallback:
 * success refreshes the screen, and failure restarts the challenge with an error message.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class ChallengeErrorCallback extends GvpRequestListener {

	final ChallengeController controller;
	ChallengeErrorCallback(ChallengeController controller) {
		this.controller = controller;
	}

	/** {@inheritDoc} */
	@Override
	public void onSuccess(Object success) {
		// Refreshes only while the Refreshable is still reachable through its weak reference;
		// otherwise success is ignored.
		if ((this.controller.listener != null) && (this.controller.listener.get() != null))
			this.controller.listener.get().refresh();
	}

	@Override
	public void onFailure(NetworkRequestException exception) {
		this.controller.showChallengeDialog(R.string.pref_challenge_error);
	}
}
