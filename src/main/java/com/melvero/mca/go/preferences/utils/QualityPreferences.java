package com.melvero.mca.go.preferences.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the quality preferences stored in the default shared preferences.
 */
public final class QualityPreferences {

    private static final String TAG = "a";

    /**
     * Constructor.
     */
    private QualityPreferences() {
        // Empty
    }

    /**
     * Save a boolean preference
     *
     * @param context The current context.
     * @param key     The preference key.
     * @param value   The preference value.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        // The application context is used so the default preferences file is the same whichever
        // activity or fragment calls this.
        final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            // commit() writes synchronously, so a read right after this call sees the new value.
            editor.commit();
        }
    }

    ////// Obtener Preferencias


    /**
     * Whether to display the quality alert.
     *
     * @param context The current context.
     * @return If the alert must be shown.
     */
    public static boolean isShowAlert(Context context) {
        // A null context falls back to the same default as a missing key, so the alert is shown.
        if (context == null) {
            return true;
        }
        final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
        if (sharedPreferences != null) {
            // This key must match the one in the quality preference screen, which stores the
            // user's choice under it.
            return sharedPreferences.getBoolean("key_quality_show_alert", true);
        }
        else {
            return true;
        }
    }

    /**
     * Whether to play content in low quality or not.
     *
     * @param context The current context.
     * @return If the content is to be showed in low quality.
     */
    public static boolean isLimitQuality(Context context) {
        // With no context, full quality is assumed, matching the default of an unset key.
        if (context == null) {
            return false;
        }
        final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
        if (sharedPreferences != null) {
            // This key must match the one in the quality preference screen.
            return sharedPreferences.getBoolean("key_limit_quality", false);
        }
        else {
            return false;
        }
    }
}
