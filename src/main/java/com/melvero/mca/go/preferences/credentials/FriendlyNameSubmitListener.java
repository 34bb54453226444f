/*
 * Final dialog step of the challenge flow: the alias typed in the friendly-name dialog is paired
 * with the earlier name, and a trusted-device sign-in is started whose NameChangeCallback sends
 * both once a session exists.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GVPClient;

final class FriendlyNameSubmitListener implements TextCallback {

	final ChallengeController controller;
	final String name;

	FriendlyNameSubmitListener(ChallengeController controller, String name) {
		this.controller = controller;
		this.name = name;
	}

	/** {@inheritDoc} */
	@Override
	public void onTextChanged(String alias) {
		GVPClient.signInTrustedDevice(this.controller.getActivity(), new NameChangeCallback(this.controller, this.name, alias));
	}

	/** {@inheritDoc} */
	@Override
	public void onReset() {
	}

}
