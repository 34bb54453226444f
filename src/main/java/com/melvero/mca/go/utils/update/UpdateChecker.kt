package com.melvero.mca.go.utils.update

import android.os.Build
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.utils.version.UpdateCheckListener
import com.melvero.mca.gvpclient.model.Version

/**
 * Holds the minimum and market (newest) versions of the app and of Android that the backend
 * configures, and the installed ones, for the update check that the splash screen makes.
 */
class UpdateChecker(val listener: UpdateCheckListener) {

    var mktAndroidVersion: Int? = null
    var mktAppVersion: Version? = null
    var minAndroidVersion: Int? = null
    var minAppVersion: Version? = null

    /** A minimum Android version of 0 sets no requirement. */
    val ignoredAndroidVersion: Int = 0

    val currentAndroidVersion: Int = Build.VERSION.SDK_INT

    /** The installed app's version name, e.g. "7.1.0". */
    val currentAppVersion: Version = PayTVApplication.getAppContext().let {
        // Read once, when the checker is built, from the app's own package info.
        Version(it.packageManager.getPackageInfo(it.packageName, 0).versionName)
    }

    /** The Android version the market version needs. */
    val targetAndroidVersion: Int?
        get() = mktAndroidVersion

    /**
     * True when this device can install the market version, so an update is offered.
     */
    fun isForceUpdate(): Boolean = currentAndroidVersion >= (mktAndroidVersion ?: Int.MAX_VALUE)

    /**
     * Tells the listener which dialog the versions call for: the device too old, the app below
     * the minimum, or else a newer version available.
     */
    fun showUpdateDialog() {
        // The vars are copied to locals so the smart casts below hold.
        val minAndroid = minAndroidVersion
        val minApp = minAppVersion
        // The order decides the outcome: an incompatible device wins over a mandatory update,
        // which wins over a new version. onDontNeedUpdate is never called here.
        when {
            minAndroid != null && currentAndroidVersion < minAndroid -> listener.onIncompatibleVersion()
            // Missing parts count as 0, so an installed 7.1 meets a minimum of 7.1.0.
            minApp != null && !currentAppVersion.greaterThanOrEquals(minApp) -> listener.onMandatoryUpdateVersion()
            else -> listener.onNewVersionAvailable()
        }
    }
}
