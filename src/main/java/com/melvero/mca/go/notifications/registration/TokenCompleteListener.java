/*
 * Completion callback for the instance-id lookup started in registerIfNeeded. It only builds a
 * message string and changes no state.
 */
package com.melvero.mca.go.notifications.registration;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

final class TokenCompleteListener implements OnCompleteListener<InstanceIdResult> {

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        String tag = NotificationRegisterDelegate.TAG + " [NotificationRegisterDelegate.registerIfNeeded.onComplete] Complete: " + task.isComplete();
    }
}
