/*
 * Handles the registration fields fetched at the start of the password change flow. It records the
 * password validation rule on the controller, then opens the current-password dialog, whose answer
 * goes to PasswordSubmitListener. A failed fetch still opens the same dialog but does not update
 * the rule.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.PasswordDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Field;
import com.melvero.mca.gvpclient.model.type.FieldType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

import pe.movistar.go.R;

final class PasswordFieldsCallback extends GvpRequestListener {

	final PasswordController controller;
	final GvpSession user;

	PasswordFieldsCallback(PasswordController controller, GvpSession user) {
		this.controller = controller;
		this.user = user;
	}

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object response) {
		final List<Field> result = (List<Field>) response;
		if (result != null && !result.isEmpty()) {
			// keep the password validation rule for the new password dialog
			for (final Field field : result) {
				// If several fields are of the password type, the last one's rule wins; a null or
				// empty list leaves the stored rule as it was.
				if (field.field == FieldType.PASSWORD.value()) {
					this.controller.passwordRegex = field.validationRegex;
				}
			}
		}

		// No dialog is shown once the activity is gone or finishing, so the flow stops quietly if
		// the user has left the screen.
		if (controller.getActivity() != null && !controller.getActivity().isFinishing()) {
			String message = controller.getActivity().getString(R.string.pref_password_message);
			final PasswordDialogPreference dialog = new PasswordDialogPreference(this.controller.getActivity());
			dialog.setPreferenceManager(this.controller.preferenceManager);
			dialog.setMessage(message);
			dialog.callback = new PasswordSubmitListener(this.controller, this.user);
			dialog.configureDialog(true);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onFailure(NetworkRequestException exception) {
		// Same dialog as on success, so a failed fields request does not block the password
		// change; the new-password dialog then uses whatever rule was stored before, possibly
		// null.
		if (controller.getActivity() != null && !controller.getActivity().isFinishing()) {
			String message = controller.getActivity().getString(R.string.pref_password_message);
			final PasswordDialogPreference dialog = new PasswordDialogPreference(this.controller.getActivity());
			dialog.setPreferenceManager(this.controller.preferenceManager);
			dialog.setMessage(message);
			dialog.callback = new PasswordSubmitListener(this.controller, this.user);
			dialog.configureDialog(true);
		}
	}

}
