/*
 * Writes one boolean into the app's default SharedPreferences.
 */
package com.melvero.mca.go.common.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferencesUtils {

    public static void setBooleanPreference(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        // The application context is used, so the same preferences file is reached whichever
        // component calls.
        SharedPreferences prefes = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (prefes != null) {
            SharedPreferences.Editor editor = prefes.edit();
            editor.putBoolean(key, value);
            // commit writes synchronously before returning; a null context skips the write without
            // error.
            editor.commit();
        }
    }

}
