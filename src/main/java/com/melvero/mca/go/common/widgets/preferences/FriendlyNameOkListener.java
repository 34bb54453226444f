/*
 * Positive-button handler of the friendly-name dialog; when a callback is set, it reads the
 * field's current text and passes it to callback.onTextChanged, passing an empty field on as an
 * empty string.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.DialogInterface;

final class FriendlyNameOkListener implements DialogInterface.OnClickListener {
	final FriendlyNameDialogPreference preference;

	FriendlyNameOkListener(FriendlyNameDialogPreference pref) {
		this.preference = pref;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (preference.callback != null) {
			String friendlyName = preference.inputField.getText().toString();
			preference.callback.onTextChanged(friendlyName);
		}
	}
}
