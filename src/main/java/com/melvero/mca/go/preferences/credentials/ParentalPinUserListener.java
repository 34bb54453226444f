/*
 * Entry point of the parental PIN flow once the user is loaded. It picks between checking an
 * existing PIN and creating a new one, then signs in as a trusted device to get a session for that
 * path. A user load error shows the login error dialog.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public final class ParentalPinUserListener implements UserCallback {

	final ParentalPinController controller;

	public ParentalPinUserListener(ParentalPinController controller) {
		this.controller = controller;
	}

	/** {@inheritDoc} */
	@Override
	public void onError(NetworkRequestException e) {
		DialogHelper.showLoginErrorDialog(this.controller.getActivity());
	}

	/** {@inheritDoc} */
	@Override
	public void onUserLoaded(User user) {
		if (!user.isFirstUse(PinType.PARENTALCONTROL) && user.isEnabled(PinType.PARENTALCONTROL)) {
			// an enabled PIN must be checked before it can be changed
			GVPClient.signInTrustedDevice(this.controller.getActivity(), new ParentalPinDialogCallback(this.controller));
		} else {
			// Reached when the PIN is on first use or not enabled; for example, first use with
			// enabled true still takes the create path.
			GVPClient.signInTrustedDevice(this.controller.getActivity(), new ParentalPinCreateCallback(this.controller));
		}
	}

}
