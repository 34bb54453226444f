/*
 * Handles the result of a parental PIN change request: a Boolean true result shows nothing, while
 * false or a network failure shows the login error dialog.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ParentalPinChangeCallback extends GvpRequestListener {

	final ParentalPinController controller;

	ParentalPinChangeCallback(ParentalPinController controller) {
		this.controller = controller;
	}

	/** {@inheritDoc} */
	@Override
	public void onSuccess(Object result) {
		final Boolean isChanged = (Boolean) result;
		// Only an explicit false reaches the error dialog; a successful change gives the user no
		// confirmation from this callback.
		if (!isChanged) {
			DialogHelper.showLoginErrorDialog(this.controller.getActivity());
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onFailure(NetworkRequestException e) {
		DialogHelper.showLoginErrorDialog(this.controller.getActivity());
	}

}
