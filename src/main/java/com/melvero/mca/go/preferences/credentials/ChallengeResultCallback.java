/*
 * Request listener for a device request made through DevicePreferenceController: success refreshes
 * the controller's settings store when one is set, and failure shows the login error dialog on the
 * controller's activity.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ChallengeResultCallback extends GvpRequestListener {
	
	final DevicePreferenceController controller;

	ChallengeResultCallback(DevicePreferenceController controller) {
		this.controller = controller;
	}

	/** {@inheritDoc} */
	@Override
	public void onSuccess(Object result) {
		// A null settings store means there is nothing to refresh, so success then does nothing.
		if (controller.settingsStore != null) controller.settingsStore.refresh();
	}

	/** {@inheritDoc} */
	@Override
	public void onFailure(NetworkRequestException e) {
		DialogHelper.showLoginErrorDialog(controller.getActivity());
	}

}
