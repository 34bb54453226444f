/*
 * Negative-button handler of the challenge dialog; it calls the preference's callback onReset when
 * a callback is set and does nothing otherwise.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.DialogInterface;

final class ChallengeCancelListener implements DialogInterface.OnClickListener {
	final ChallengeDialogPreference preference;

	ChallengeCancelListener(ChallengeDialogPreference pref) {
		this.preference = pref;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (preference.callback != null){
			preference.callback.onReset();
		}
	}
}
