package com.melvero.mca.go.login.user.session

import android.content.Context

/**
 * The id of the last user whose downloads are on the device (-1 when none), kept in shared
 * preferences so that a different user's sign-in can be told apart.
 */
object NoUserHolder {
    private const val PREFERENCES = "no_user_holder"
    private const val LAST_USER_ID = "last_user_id"

    @JvmStatic
    fun lastUserId(context: Context): Long =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getLong(LAST_USER_ID, -1L)

    @JvmStatic
    fun saveLastUser(context: Context, userId: Long) {
        // apply writes to disk in the background, but a following lastUserId call already reads
        // the new id.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putLong(LAST_USER_ID, userId).apply()
    }
}
