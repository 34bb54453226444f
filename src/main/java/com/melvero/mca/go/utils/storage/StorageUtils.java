package com.melvero.mca.go.utils.storage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's page in the store, where a new version of the app is had.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** Opens the app's page in the store app, when there is one. */
    public static void requestAccess(Context context) {
        String packageName = context.getPackageName();
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
        // application's, start the store.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app on the device
        }
    }
}
