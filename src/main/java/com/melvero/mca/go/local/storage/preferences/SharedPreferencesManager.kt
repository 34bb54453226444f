/*
 * Every accessor goes through prefs, which opens the default shared preferences of the application
 * context, so all callers share one file and passing an Activity ties nothing to it. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package com.melvero.mca.go.local.storage.preferences

import android.content.Context
import android.preference.PreferenceManager
import com.melvero.mca.go.preferences.AppPreferences

/**
 * Values kept in the app's default shared preferences: the stored TV session (JSON) and the
 * user's audio and subtitle languages, under the keys AppPreferences reads them back with.
 */
object SharedPreferencesManager {
    private const val KEY_TV_SESSION = "tv_session"

    private fun prefs(context: Context) = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    @JvmStatic
    fun getTvSession(context: Context): String? = prefs(context).getString(KEY_TV_SESSION, null)

    @JvmStatic
    fun setTvSession(context: Context, json: String?) = prefs(context).edit().putString(KEY_TV_SESSION, json).apply()

    @JvmStatic
    fun clearTvSession(context: Context) = prefs(context).edit().remove(KEY_TV_SESSION).apply()

    /**
     * An unset language reads as an empty string, not null. putString with a null value removes
     * the key, so setting null also reads back as an empty string.
     */
    @JvmStatic
    fun getAudioLanguage(context: Context): String? = prefs(context).getString(AppPreferences.KEY_AUDIO_LANGUAGE, "")

    @JvmStatic
    fun setAudioLanguage(context: Context, language: String?) =
        prefs(context).edit().putString(AppPreferences.KEY_AUDIO_LANGUAGE, language).apply()

    @JvmStatic
    fun getSubtitleLanguage(context: Context): String? = prefs(context).getString(AppPreferences.KEY_SUBTITLE_LANGUAGE, "")

    @JvmStatic
    fun setSubtitleLanguage(context: Context, language: String?) =
        prefs(context).edit().putString(AppPreferences.KEY_SUBTITLE_LANGUAGE, language).apply()
}
