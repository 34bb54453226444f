/*
 * First step of the password change flow once a trusted session is ready: it fetches the
 * registration fields and hands the session to PasswordFieldsCallback, which reuses that session
 * for every later request in the flow. A session error shows the login error dialog.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.registration.GetRegistrationFieldsRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public final class PasswordRequestCallback implements SessionListener {

	final PasswordController controller;

	public PasswordRequestCallback(PasswordController controller) {
		this.controller = controller;
	}

	/** {@inheritDoc} */
	@Override
	public void onSessionError(NetworkRequestException e) {
		DialogHelper.showLoginErrorDialog(this.controller.getActivity());
	}

	/** {@inheritDoc} */
	@Override
	public void onSessionReady(GvpSession user) {
		GVPClient.executeRequestWithListener(new GetRegistrationFieldsRequest(user), new PasswordFieldsCallback(this.controller, user));
	}

}
