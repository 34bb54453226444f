/*
 * Keeps the device's push token registered with the GVP session. updateRegister either refreshes
 * the remote key values first, and their callback then forces a new token, or it goes straight to
 * generateToken. A new token reaches registerIfNeeded, whose success listener calls register to
 * put it into the session and store it. RegistrationStore holds the registration id and timestamp
 * that these steps read and clear.
 */
package com.melvero.mca.go.notifications.registration;

import android.content.Context;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.notifications.FirebaseWrapper;
import com.melvero.mca.go.notifications.InstanceDeleteTask;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.registration2.RegistrationStore;

import java.lang.ref.WeakReference;

public class NotificationRegisterDelegate {

    /**
     * Prefix for the messages built in the token listeners.
     */
    static final String TAG = "a";

    public static void updateRegister(final Context context, final boolean force) {
        String tag = " [NotificationRegisterDelegate.updateRegister] Update Register if needed: " + force;
        final long timestamp = RegistrationStore.getTimestamp(context);
        // refresh the key values at most once an hour before generating the token
        if (timestamp > 0L && System.currentTimeMillis() >= timestamp + 3600000L) {
            // The weak reference lets the context be collected while the request is pending, and
            // the callback then skips its work.
            WeakReference<Context> weakRefContext = new WeakReference<>(context);
            boolean isTablet = ScreenUtils.isTablet(context);
            // On this path the token is always regenerated with force set to true, whatever value
            // of force was passed.
            GVPClient.getKeyValues(GVPClient.getConfiguration(), isTablet, -1L, new RegisterResponseCallback(weakRefContext), false);
        } else {
            generateToken(context, force);
        }
    }

    public static void registerIfNeeded(Context context, String refreshedToken) {
        String tag = "[NotificationRegisterDelegate.registerIfNeeded] Refreshed token: " + refreshedToken;

        final GvpSession session = GVPClient.getSession();

        // check if user is logged
        if (!(null == session || session.accessToken.isExpired()) && AppPreferences.isGcmEnabled(context)) {
            FirebaseWrapper.getInstanceId(context, "CustomApp")
                    .getInstanceId()
                    .addOnSuccessListener(new TokenSuccessListener(refreshedToken, context))
                    .addOnCompleteListener(new TokenCompleteListener());
        } else {
            RegistrationStore.clearRegistration(context);
        }
    }

    static void generateToken(final Context context, final boolean force) {
        String tag = "[generateToken]force: " + force;
        // Without force, nothing happens while a non-empty id is stored.
        if (force || isTokenMissing(context)) {
            FirebaseWrapper.regenerateToken(context, force, "CustomApp");
        }
    }

    private static boolean isTokenMissing(final Context context) {
        String registrationId = RegistrationStore.getRegistrationId(context);
        return registrationId == null || registrationId.isEmpty();
    }

    public static void registerInBackground(final Context context) {
        // clear the stored registration and delete the instance id in background
        RegistrationStore.clearRegistration(context);
        new Thread(new InstanceDeleteTask(context, "CustomApp")).start();
    }

    static void register(final Context context, final String newToken) {
        final String previousToken = RegistrationStore.getRegistrationId(context);

        // A token equal to the stored one is ignored, so repeated callbacks do no work.
        if (previousToken == null || !previousToken.equals(newToken)) {
            RegistrationStore.clearRegistration(context);
            // Refresh token
            String tag = " [NotificationRegisterDelegate.register] Register new Token!! " + newToken;
            final GvpSession session = GVPClient.getSession();
            boolean register = false;
            // Without a live session, the id stays cleared and nothing is saved.
            if (null != session && !session.accessToken.isExpired()) {
                if (newToken != null) {
                    session.notificationToken = newToken;
                    // Refreshes the session configuration once the token has changed. The null
                    // listener means no result is handled.
                    session.refreshConfig((SessionListener) null);
                }
                register = true;
            }
            if (register)
                RegistrationStore.saveRegistrationId(context, newToken);
        }
    }

}
