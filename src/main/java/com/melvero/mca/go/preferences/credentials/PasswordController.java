package com.melvero.mca.go.preferences.credentials;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

/**
 * Shared state for the password change flow. passwordRegex is filled from the registration fields
 * and used by the new password dialog.
 */
public class PasswordController {

	static final String TAG = "t";

	final PreferenceManager preferenceManager;
	/**
	 * Stays null if the fields request fails or has no password field.
	 */
	String passwordRegex;
	private final WeakReference<Activity> activityRef;

	public PasswordController(Activity activity, PreferenceManager manager) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.preferenceManager = manager;
	}

	public final Activity getActivity() {
		return (null != this.activityRef) ?  this.activityRef.get() : null;
	}

}
