/*
 * Handles the login made with the typed current password, which serves as a check of that
 * password. Success opens the new-password dialog with the stored validation rule and passes the
 * verified password on to PinValueCallback; failure reopens the current-password dialog so the
 * user can retry.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.NewPasswordDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.PasswordDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class PasswordRetryCallback extends GvpRequestListener {

	final PasswordController controller;
	final GvpSession user;
	final String password;

	PasswordRetryCallback(PasswordController controller, GvpSession user, String password) {
		this.controller = controller;
		this.user = user;
		this.password = password;
	}

	/** {@inheritDoc} */
	@Override
	public void onFailure(NetworkRequestException exception) {
		if (controller.getActivity() != null && !controller.getActivity().isFinishing()) {
			// Uses the exception's message, with the generic error text passed as the default.
			final String message = exception.messageOrDefault(this.controller.getActivity().getString(R.string.generic_error_message));
			final PasswordDialogPreference dialog = new PasswordDialogPreference(this.controller.getActivity());
			dialog.setPreferenceManager(this.controller.preferenceManager);
			dialog.setMessage(message);
			dialog.callback = new PasswordSubmitListener(this.controller, this.user);
			dialog.configureDialog(true);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onSuccess(Object result) {
		// passwordRegex may still be null here when no password field was ever found in a fields
		// response.
		final NewPasswordDialogPreference dialog = new NewPasswordDialogPreference(this.controller.getActivity(), this.controller.passwordRegex);
		dialog.setPreferenceManager(this.controller.preferenceManager);
		dialog.callback =  new PinValueCallback(this.controller, this.user, this.password);
		dialog.configureDialog(false);
	}

}
