package com.melvero.mca.go.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;

import com.melvero.mca.go.player.security.SecurityLevel;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;

import java.util.WeakHashMap;

/**
 * The app's own stored settings and states, kept in the default shared preferences unless a file is
 * named.
 */
public final class AppPreferences {

    public static final String KEY_PLAYER_SECURITY = "player_security";
    public static final String KEY_ANALYTICS_COUNT = "key_analytics_count";
    public static final String KEY_ANALYTICS_TIMESTAMP = "key_analytics_timestamp";
    public static final String KEY_D2P_ACTIVE = "d2p_active";
    public static final String KEY_USER_TYPE = "user_type";
    public static final String KEY_CONTENT_AVAILABLE_ON_STB = "content_available_on_stb";
    public static final String KEY_DONT_ASK_AGAIN = "update_dont_ask_again";
    public static final String KEY_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String KEY_GCM_ENABLED = "gcm_enabled";
    public static final String KEY_AUDIO_LANGUAGE = "audio_language";
    public static final String KEY_SUBTITLE_LANGUAGE = "subtitle_language";
    public static final String KEY_EPG_NON_SUBSCRIBED = "epg_non_subscribed_channels";
    public static final String KEY_DEBUG_LOG = "debug_log";

    /** Whether the EPG lists the channels the user is not subscribed to, as loaded at start. */
    public static boolean epgNonSubscribedChannels;

    /** Whether debug logging is on, as loaded at start. */
    public static boolean debugLog;

    private AppPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context makes every caller's context resolve to the same
        // default preferences file.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    // region player security

    public static void setPlayerSecurity(Context context, SecurityLevel level) {
        // A null level throws here; the stored text is what fromValue reads back.
        prefs(context).edit().putString(KEY_PLAYER_SECURITY, level.value).apply();
    }

    public static SecurityLevel getPlayerSecurity(Context context) {
        // With nothing stored the level reads as UNTESTED, so a fresh install never counts as
        // SAFE.
        return SecurityLevel.fromValue(prefs(context).getString(KEY_PLAYER_SECURITY, SecurityLevel.UNTESTED.value));
    }

    /** Only a device whose DRM check came out SAFE may play. */
    public static boolean isPlayerSecure(Context context) {
        return getPlayerSecurity(context) == SecurityLevel.SAFE;
    }

    // endregion

    // region analytics batch

    public static void saveAnalyticsState(Context context, int eventCount, long lastSendTimestamp) {
        // Count and timestamp go in one edit, so they are stored together or not at all.
        prefs(context).edit().putInt(KEY_ANALYTICS_COUNT, eventCount).putLong(KEY_ANALYTICS_TIMESTAMP, lastSendTimestamp).apply();
    }

    /** The saved count and time of the analytics batch, or null when none was saved. */
    public static WeakHashMap<String, Object> getAnalyticsState(Context context) {
        SharedPreferences preferences = prefs(context);
        // Presence is judged by the count key only; if the timestamp key is missing it then reads
        // as -1.
        if (!preferences.contains(KEY_ANALYTICS_COUNT)) {
            return null;
        }
        WeakHashMap<String, Object> state = new WeakHashMap<>();
        state.put(KEY_ANALYTICS_COUNT, preferences.getInt(KEY_ANALYTICS_COUNT, 0));
        state.put(KEY_ANALYTICS_TIMESTAMP, preferences.getLong(KEY_ANALYTICS_TIMESTAMP, -1L));
        return state;
    }

    // endregion

    // region user and content

    /** Downloads were enabled by the backend the last time its settings arrived. */
    public static boolean isD2pActive(Context context) {
        // A null context reads as false rather than throwing.
        return context != null && prefs(context).getBoolean(KEY_D2P_ACTIVE, false);
    }

    public static void setD2pActive(Context context, boolean active) {
        prefs(context).edit().putBoolean(KEY_D2P_ACTIVE, active).apply();
    }

    /** The stored user type, -1 when none is stored. */
    public static int getUserType(Context context) {
        return prefs(context).getInt(KEY_USER_TYPE, -1);
    }

    public static void setUserType(Context context, int userType) {
        prefs(context).edit().putInt(KEY_USER_TYPE, userType).apply();
    }

    /** Whether the "available on the set-top box" notice is still shown. */
    public static boolean isContentAvailableOnStb(Context context) {
        // Defaults to true, so the notice shows until it is set to false.
        return prefs(context).getBoolean(KEY_CONTENT_AVAILABLE_ON_STB, true);
    }

    public static void setContentAvailableOnStb(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_CONTENT_AVAILABLE_ON_STB, show).apply();
    }

    /** The user asked not to be offered optional updates again. */
    public static boolean isDontAskAgain(Context context) {
        return prefs(context).getBoolean(KEY_DONT_ASK_AGAIN, false);
    }

    public static void setDoNotShowAgain(Context context) {
        // Writes true only; nothing in this class sets it back to false.
        prefs(context).edit().putBoolean(KEY_DONT_ASK_AGAIN, true).apply();
    }

    /** Records a tap on a notification, processed when the screens are up. */
    public static void markNotificationClicked(Context context) {
        // commit() writes synchronously, unlike the other setters here, so the flag is on disk
        // before this returns.
        prefs(context).edit().putBoolean(KEY_NOTIFICATION_CLICKED, true).commit();
    }

    public static boolean isGcmEnabled(Context context) {
        // Defaults to true when nothing is stored.
        return prefs(context).getBoolean(KEY_GCM_ENABLED, true);
    }

    /** The user's audio and subtitle languages, empty when not chosen. */
    public static LanguageOrder getLanguageOrder(Context context) {
        SharedPreferences preferences = prefs(context);
        // Missing values read as empty text, never null.
        return new LanguageOrder(preferences.getString(KEY_AUDIO_LANGUAGE, ""), preferences.getString(KEY_SUBTITLE_LANGUAGE, ""));
    }

    // endregion

    // region start settings

    public static boolean isEpgNonSubscribedChannels(Context context) {
        // A null context reads as false rather than throwing.
        return context != null && prefs(context).getBoolean(KEY_EPG_NON_SUBSCRIBED, false);
    }

    public static void loadEpgNonSubscribedChannels(Context context) {
        // Copies the stored value into the static field; later changes are seen only after the
        // next load.
        epgNonSubscribedChannels = isEpgNonSubscribedChannels(context);
    }

    /** Debug logging follows the setting, and is on by default in a debuggable build. */
    public static void applyDebugLogSetting(Context context) {
        // The debuggable flag only picks the default; a stored value always takes precedence.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        debugLog = prefs(context).getBoolean(KEY_DEBUG_LOG, debuggable);
    }

    // endregion

    // region named files

    public static boolean readBooleanFromPrefsFile(Context context, String file, String key) {
        // A missing file or key reads as false.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void writeBooleanToPrefsFile(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    // endregion
}
