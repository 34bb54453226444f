package com.melvero.mca.go.hybridge.base.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.melvero.mca.go.hybridge.base.HybridgeBroadcaster;

import org.json.JSONObject;

/**
 * Runs one action asked for by the web page. execute takes the JSON object the page sent.
 */
public abstract class HybridgeBackgroundTask extends AsyncTask<Object, Void, JSONObject> {

	protected final Activity mActivity;

	/**
	 * The shared broadcaster through which tasks report the state they reached.
	 */
	protected final HybridgeBroadcaster mHybridge = HybridgeBroadcaster.getInstance();

	public HybridgeBackgroundTask(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * The JSON object passed to execute, or an empty one when none was passed.
	 */
	protected JSONObject prepareForBackgroundTask(Object... params) {
		// Only a JSONObject in the first slot counts; null, no params or another type give an
		// empty object, so this never returns null.
		if (params != null && params.length > 0 && params[0] instanceof JSONObject) {
			return (JSONObject) params[0];
		}
		return new JSONObject();
	}

	@Override
	public abstract JSONObject doInBackground(Object... params);
}
