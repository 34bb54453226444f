/*
 * Holds the activity weakly, the shared preference manager and the password validation rule for
 * the password change flow. PasswordFieldsCallback stores that rule, and PasswordRetryCallback
 * reads it for the new-password dialog. The final change request is sent from here, with
 * DeviceToggleCallback as its listener.
 */
package com.melvero.mca.go.preferences.credentials;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.registration.ChangePasswordRequest;

import java.lang.ref.WeakReference;

public class PasswordController {

	static final String TAG = "t";

	final PreferenceManager preferenceManager;
	/**
	 * Stays null until PasswordFieldsCallback finds a password field in the registration fields
	 * response.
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


	/**
	 * Sends the change from the verified current password to the new one.
	 */
	final void showNewBrandedParentalControlDialog(GvpSession user, String currentPassword, String newPassword) {
		GVPClient.executeRequestWithListener(new ChangePasswordRequest(user, currentPassword, newPassword), new DeviceToggleCallback(this));
	}
}
