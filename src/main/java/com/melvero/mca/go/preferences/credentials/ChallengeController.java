/*
 * Starts the trusted-device challenge. showChallengeDialog opens a challenge dialog whose answer
 * leads, through FriendlyNameDialogListener, to a name dialog and then a trusted-device
 * confirmation request. The controller holds the activity and the refresh listener only weakly,
 * and shares its preference manager with every dialog in that chain.
 */
package com.melvero.mca.go.preferences.credentials;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.widgets.preferences.ChallengeDialogPreference;
import com.melvero.mca.go.preferences.interfaces.Refreshable;

import java.lang.ref.WeakReference;

public class ChallengeController {

	static final String TAG = "e";

	final PreferenceManager preferenceManager;
	final WeakReference<Refreshable> listener;
	private final WeakReference<Activity> activityRef;

	public ChallengeController(Activity activity, PreferenceManager manager, Refreshable refreshable) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.listener = new WeakReference<Refreshable>(refreshable);
		this.preferenceManager = manager;
	}

	/**
	 * Returns null once the activity has been garbage collected, because only a weak reference is
	 * kept; callers pass this result straight to dialogs and error helpers.
	 */
	final Activity getActivity() {
		return (null != this.activityRef) ?  this.activityRef.get() : null;
	}
	
	/**
	 * Shows the challenge dialog; a message id of -1 keeps the dialog's default message.
	 */
	public final void showChallengeDialog(int strResId) {
		final ChallengeDialogPreference dialog = new ChallengeDialogPreference(this.getActivity());
		dialog.setPreferenceManager(this.preferenceManager);
		if (strResId != -1) dialog.resolveMessage(strResId);
		// The callback receives the typed challenge text and opens the friendly-name dialog next.
		dialog.callback = new FriendlyNameDialogListener(this);
		dialog.configureDialog(false);
	}
}
