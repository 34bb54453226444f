/*
 * Success callback for the instance-id lookup in registerIfNeeded. It passes the looked-up token
 * to NotificationRegisterDelegate.register, with the context it was built with.
 */
package com.melvero.mca.go.notifications.registration;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

final class TokenSuccessListener implements OnSuccessListener {

    final String token;
    final Context context;

    TokenSuccessListener(String token, Context context) {
        this.token = token;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object obj) {
        InstanceIdResult resultObj = (InstanceIdResult) obj;
        String tag = NotificationRegisterDelegate.TAG + " [NotificationRegisterDelegate.registerIfNeeded.onSuccess] Token: " + token;
        // Both branches yield a string equal to the looked-up token, so a refreshed token that
        // differs is replaced by it.
        final String newToken = token.equals(resultObj.getToken()) ? token : resultObj.getToken();
        String tag2 = NotificationRegisterDelegate.TAG + " [NotificationRegisterDelegate.registerIfNeeded.onSuccess] Valid token : " + newToken;

        NotificationRegisterDelegate.register(context, newToken);
    }
}
