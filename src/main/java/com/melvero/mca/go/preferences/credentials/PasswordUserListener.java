/*
 * Checks the typed current password by logging in with the loaded account's email, using the
 * session's config rather than the session itself. The field named pin holds that password, and
 * the result goes to PasswordRetryCallback; a user load error shows the login error dialog.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.request.auth.UserPasswordLoginRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PasswordUserListener implements UserCallback {

	final PasswordController controller;
	final GvpSession user;
	final String pin;

	PasswordUserListener(PasswordController controller, GvpSession user, String pin) {
		this.controller = controller;
		this.user = user;
		this.pin = pin;
	}

	/** {@inheritDoc} */
	@Override
	public void onError(NetworkRequestException e) {
		DialogHelper.showLoginErrorDialog(this.controller.getActivity());
	}

	/** {@inheritDoc} */
	@Override
	public void onUserLoaded(User account) {
		GVPClient.executeRequestWithListener(new UserPasswordLoginRequest(this.user.config, account.email, this.pin),
				new PasswordRetryCallback(this.controller, this.user, this.pin));
	}

}
