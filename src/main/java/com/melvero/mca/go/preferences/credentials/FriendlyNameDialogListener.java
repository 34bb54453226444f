/*
 * Second step of the challenge flow: the text typed into the challenge dialog arrives in
 * onTextChanged, which opens a friendly-name dialog and passes that text on as the name, so the
 * next step can send both values together.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.FriendlyNameDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;

final class FriendlyNameDialogListener implements TextCallback {

	final ChallengeController controller;

	FriendlyNameDialogListener(ChallengeController controller) {
		this.controller = controller;
	}

	/** {@inheritDoc} */
	@Override
	public void onTextChanged(String name) {
		final FriendlyNameDialogPreference dialog = new FriendlyNameDialogPreference(this.controller.getActivity());
		dialog.setPreferenceManager(this.controller.preferenceManager);
		dialog.callback = new FriendlyNameSubmitListener(this.controller, name);
		dialog.configureDialog(false);
	}

	/** {@inheritDoc} */
	@Override
	public void onReset() {
	}

}
