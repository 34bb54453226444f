// Stand-in for Firebase's FirebaseInitProvider (firebase-common, not served here): started with the
// process (declared in the manifest), it makes the default FirebaseApp from the app's resources
// google_app_id and gcm_defaultSenderId; without google_app_id there is no default app. A process
// starts with no apps: apps left from an earlier start in the same JVM (test runs) are dropped.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class FirebaseInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        String appId = resource(context, "google_app_id");
        for (FirebaseApp app : FirebaseApp.getApps(context)) {
            app.delete();
        }
        // An empty google_app_id still makes an app here; Firebase treats it as absent.
        if (appId != null) {
            FirebaseOptions options = new FirebaseOptions.Builder().setApplicationId(appId)
                    .setGcmSenderId(resource(context, "gcm_defaultSenderId")).build();
            FirebaseApp.initializeApp(context, options, FirebaseApp.DEFAULT_APP_NAME);
        }
        return false;
    }

    private static String resource(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
