/*
 * Reads and writes one boolean under a single key in the paytvsessionfile preferences file through
 * AppPreferences. The getter and setter must use the same file name and key to see each other's
 * value.
 */
package com.melvero.mca.go.player.config;

import android.content.Context;

import com.melvero.mca.go.preferences.AppPreferences;

public final class ParentalPinPrefs {
    private static final String KEY_PARENTAL_PIN_NEVER_CONFIGURED_ASKED = "key_parental_pin_never_configured_asked";

    public static boolean isParentalPinPromptShown(Context context) {
        return AppPreferences.readBooleanFromPrefsFile(context, "paytvsessionfile", KEY_PARENTAL_PIN_NEVER_CONFIGURED_ASKED);
    }

    public static void setParentalPinPromptShown(Context context, boolean asked) {
        AppPreferences.writeBooleanToPrefsFile(context, "paytvsessionfile", KEY_PARENTAL_PIN_NEVER_CONFIGURED_ASKED, asked);
    }
}
