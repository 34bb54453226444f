/*
 * Runnable that deletes the Firebase instance ID of the named app, and with it the current token,
 * getting the instance through FirebaseWrapper.getInstanceId.
 */
package com.melvero.mca.go.notifications;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

/**
 * Fire and forget, borra el token actual
 */
public final class InstanceDeleteTask implements Runnable {

	final Context context;
	final String appName;

	public InstanceDeleteTask(Context context, String appName) {
		this.context = context;
		this.appName = appName;
	}

	@Override
	public final void run() {
		FirebaseInstanceId instanceId = FirebaseWrapper.getInstanceId(context, appName);
		try {
			// deleteInstanceId blocks on network I/O, so run this off the main thread; an
			// IOException is caught and ends the task.
			instanceId.deleteInstanceId();
		}
		catch (IOException ioe) {
			String logTag = "[FirebaseWrapper.deleteInstance] Error : " + ioe.getMessage();
		}
	}
}
