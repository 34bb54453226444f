/*
 * Runs in the background for the register-welcome action. It builds a JSONObject from the params
 * through the inherited prepareForBackgroundTask, hands it to mHybridge.updateState and returns
 * it. A NullPointerException raised by the update is caught, so the object is still returned.
 */
package com.melvero.mca.go.login.activities.hybridge.tasks;

import android.app.Activity;

import com.melvero.mca.go.hybridge.base.tasks.HybridgeBackgroundTask;

import org.json.JSONObject;

public class RegisterWelcomeTask extends HybridgeBackgroundTask {

	private static final String TAG = RegisterWelcomeTask.class.getSimpleName();

	public RegisterWelcomeTask(Activity mActivity) {
		super(mActivity);
	}

	@Override
	public JSONObject doInBackground(Object... params) {

		JSONObject objResponse = prepareForBackgroundTask(params);
		try {
			mHybridge.updateState(objResponse);
		} catch (NullPointerException e) {
			String msg = "Problem with JSON object " + e.getMessage();
		}

		return objResponse;
	}

}
