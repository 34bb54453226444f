/*
 * Completion listener for the instance-ID task started in TokenRegenerateTask; on success it
 * requests the instance ID again for the same context and app name read from the task.
 */
package com.melvero.mca.go.notifications;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Comprobar el estado final de la generación del token
 */
final class RegenerateCompleteListener implements OnCompleteListener<InstanceIdResult> {

	final TokenRegenerateTask task;

	RegenerateCompleteListener(TokenRegenerateTask task) {
		this.task = task;
	}

	@Override
	public final void onComplete(Task<InstanceIdResult> instanceIdResultTask) {
		String logTag = " [FirebaseWrapper.regenerateToken.onComplete] Complete: " + instanceIdResultTask
				.isComplete() + " Successful: " + instanceIdResultTask.isSuccessful();
		// A failed or cancelled task triggers no further request.
		if (instanceIdResultTask.isSuccessful()) {
			FirebaseWrapper.getInstanceId(task.context, task.appName).getInstanceId();
		}
	}
}
