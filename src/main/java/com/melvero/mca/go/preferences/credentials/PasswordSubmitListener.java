/*
 * Receives the current password typed in the password dialog and loads the cached user, because
 * the checking login needs the account's email; PasswordUserListener receives the password and the
 * session.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GvpSession;

final class PasswordSubmitListener implements TextCallback {

	final PasswordController controller;
	final GvpSession user;

	PasswordSubmitListener(PasswordController controller, GvpSession user) {
		this.controller = controller;
		this.user = user;
	}

	/** {@inheritDoc} */
	@Override
	public void onTextChanged(String password) {
		UserManager.getInstance(this.controller.getActivity()).getUser(new PasswordUserListener(this.controller, this.user, password));
	}

	/** {@inheritDoc} */
	@Override
	public void onReset() {
	}

}
