package com.melvero.mca.go.utils.version

/**
 * The four outcomes of comparing the installed app and device with the versions the backend
 * configures.
 */
interface UpdateCheckListener {

    /** A newer version may be installed; the current one still works. */
    fun onNewVersionAvailable()

    /** The installed version is the newest, or no versions are configured. */
    fun onDontNeedUpdate()

    /** The installed version is below the minimum: the newer one must be installed. */
    fun onMandatoryUpdateVersion()

    /** The device's Android is below the minimum the app needs. */
    fun onIncompatibleVersion()
}
