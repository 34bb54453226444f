/*
 * Handles the result of enabling a parental PIN: a Boolean true result marks the parental-control
 * PIN as enabled in the local user cache, while false or a network failure shows the login error
 * dialog.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ParentalPinEnableCallback extends GvpRequestListener {

	final ParentalPinController controller;

	ParentalPinEnableCallback(ParentalPinController controller) {
		this.controller = controller;
	}

	/** {@inheritDoc} */
	@Override
	public void onSuccess(Object result) {
		final Boolean isChanged = (Boolean) result;
		if (isChanged) {
			// isChanged is true on this branch, so the cached status is always set to enabled.
			UserManager.updatePinStatus(isChanged, PinType.PARENTALCONTROL);
		} else {
			DialogHelper.showLoginErrorDialog(this.controller.getActivity());
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onFailure(NetworkRequestException e) {
		DialogHelper.showLoginErrorDialog(this.controller.getActivity());
	}

}
