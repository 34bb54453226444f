/*
 * Session callback that deletes one device once a session is available. On a ready session it
 * hands the session and the stored device to the controller's deleteDevice; on a session error it
 * shows the login error dialog, so no deletion is attempted.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ChallengeDeviceCallback implements SessionListener {

	final Device device;
	final DevicePreferenceController challengeController;

	ChallengeDeviceCallback(DevicePreferenceController controller, Device device) {
		this.challengeController = controller;
		this.device = device;
	}

	/** {@inheritDoc} */
	@Override
	public void onSessionError(NetworkRequestException e) {
		DialogHelper.showLoginErrorDialog(challengeController.getActivity());
	}

	/** {@inheritDoc} */
	@Override
	public void onSessionReady(GvpSession user) {
		challengeController.deleteDevice(user, device);
	}

}
