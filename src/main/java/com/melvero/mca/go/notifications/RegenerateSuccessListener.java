/*
 * Success listener registered by TokenRegenerateTask on the instance-ID task; it casts the result
 * to InstanceIdResult and reads the token.
 */
package com.melvero.mca.go.notifications;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Este listener se llama tras generar un nuevo token
 */
final class RegenerateSuccessListener implements OnSuccessListener {

	final TokenRegenerateTask task;

	RegenerateSuccessListener(TokenRegenerateTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(Object instanceIdResultObj) {
		// The listener is raw, so this cast relies on the task yielding an InstanceIdResult.
		InstanceIdResult instanceIdResult = (InstanceIdResult) instanceIdResultObj;
		String logTag = "[FirebaseWrapper.regenerateToken.onSuccess] Token: " + instanceIdResult
				.getToken();
	}
}
