/*
 * Checks the challenge field after each edit. It switches the dialog between the normal message
 * with submit enabled and an error message with submit disabled.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.text.Editable;
import android.text.TextWatcher;

import pe.movistar.go.R;

final class ChallengeTextWatcher implements TextWatcher {
	final ChallengeDialogPreference preference;

	ChallengeTextWatcher(ChallengeDialogPreference dialogPreference) {
		this.preference = dialogPreference;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// For example, "ABCDE12345" gives the normal message and enables submit, while "ABCDE1234"
		// or an empty field gives the error message.
		if (s != null && ChallengeDialogPreference.CODE_PATTERN.matcher(s).matches() && s.length() == 10) {
			preference.setMessageResource(R.string.pref_challenge_message);
			preference.setPositiveEnabled(true);
		} else {
			preference.setMessageResource(R.string.pref_challenge_message_regex_error);
			preference.setPositiveEnabled(false);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
	}
}
