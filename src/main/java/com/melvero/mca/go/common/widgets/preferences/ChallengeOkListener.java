/*
 * Positive-button handler of the challenge dialog; when a callback is set, it reads the input
 * field's current text and passes it to callback.onTextChanged.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.DialogInterface;

final class ChallengeOkListener implements DialogInterface.OnClickListener {
	final ChallengeDialogPreference preference;

	ChallengeOkListener(ChallengeDialogPreference pref) {
		this.preference = pref;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (preference.callback != null) {
			String authKey = preference.inputField.getText().toString();
			preference.callback.onTextChanged(authKey);
		}
	}
}
