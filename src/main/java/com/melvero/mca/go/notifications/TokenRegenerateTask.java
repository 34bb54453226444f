/*
 * Runnable that FirebaseWrapper.regenerateToken starts on a new thread; it resolves the app's
 * instance ID and either just requests it or, when regenerate is set, attaches success and
 * completion listeners and then deletes the current ID.
 */
package com.melvero.mca.go.notifications;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

/**
 * Regenerar técnicamente el token de la app en Firebase
 */
final class TokenRegenerateTask implements Runnable {

	final Context context;
	final String appName;
	final boolean regenerate;

	TokenRegenerateTask(Context context, String appName, boolean regenerate) {
		this.context = context;
		this.appName = appName;
		this.regenerate = regenerate;
	}

	@Override
	public final void run() {
		FirebaseInstanceId instanceId = FirebaseWrapper.getInstanceId(context, appName);
		if (regenerate) {
			String logStr = " [FirebaseWrapper.regenerateToken] Token: " + instanceId.getInstanceId()
					.isComplete();
			// Listeners are attached before deletion so they observe the pending getInstanceId
			// task; the completion listener then asks for a fresh ID.
			instanceId.getInstanceId()
					.addOnSuccessListener(new RegenerateSuccessListener(this))
					.addOnCompleteListener(new RegenerateCompleteListener(this));
			try {
				instanceId.deleteInstanceId(); // Elimina el existente para que se genere un nuevo token
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		else {
			instanceId.getInstanceId();
		}
	}
}
