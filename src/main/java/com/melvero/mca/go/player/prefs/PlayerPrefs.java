package com.melvero.mca.go.player.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Player settings kept in the default shared preferences.
 */
public final class PlayerPrefs {

    private static final String KEY_PLAYER_ENABLED = "player_enabled";

    private PlayerPrefs() {
    }

    /**
     * Records whether the device may play; the DRM start-up turns it off when the device fails it.
     */
    public static void setEnabled(Context context, boolean enabled) {
        // apply() updates the in-memory value at once and writes to disk in the background without
        // reporting failure.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_PLAYER_ENABLED, enabled).apply();
    }
}
