/*
 * Holds the activity weakly and the preference manager shared by every dialog of the parental PIN
 * flow, and opens the dialog that asks for the current PIN. That dialog's answer is checked
 * through ParentalPinDialogListener. The initial session callback opens it here with the plain
 * prompt, and a failed check returns here to reopen it with an error message.
 */
package com.melvero.mca.go.preferences.credentials;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;

import java.lang.ref.WeakReference;

import pe.movistar.go.R;

public class ParentalPinController {

	static final String TAG = "j";

	final PreferenceManager preferenceManager;
	private final WeakReference<Activity> activityRef;

	public ParentalPinController(Activity activity, PreferenceManager manager) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.preferenceManager = manager;
	}

	public final Activity getActivity() {
		return (null != this.activityRef) ?  this.activityRef.get() : null;
	}

	/**
	 * Asks for the current parental PIN, showing the given message.
	 */
	public final void showPinDialog(GvpSession user, int strResId) {
		final PinDialogPreference dialog = new PinDialogPreference(this.getActivity());
		dialog.setPreferenceManager(this.preferenceManager);
		dialog.setTitle(R.string.pref_parental_pin);
		dialog.resolveMessage(strResId);
		dialog.hintResId = R.string.pref_parental_pin_hint;
		dialog.setCallback(new ParentalPinDialogListener(this, user));
		dialog.configureDialog(false);
	}

}
