/*
 * Reacts to the outcome of a version check on the splash screen. Non-blocking outcomes record
 * results through static SplashActivity setters. Mandatory and incompatible outcomes show a dialog
 * whose close calls onBackPressed, without calling setVersionChecked.
 */
package com.melvero.mca.go.login.activities

import com.melvero.mca.go.player.support.PlayerDialogs
import com.melvero.mca.go.player.support.VersionListener
import com.melvero.mca.go.utils.version.UpdateCheckListener

class UpdateCheckCallback internal constructor(private val activity: com.melvero.mca.go.login.activities.SplashActivity) : UpdateCheckListener
{
    // A new optional version does not block startup: the login screen offers it.
    override fun onNewVersionAvailable()
    {
        SplashActivity.setNewUpdateAvailable()
        SplashActivity.setVersionChecked()
    }

    // No newer version exists, so only the check itself is recorded.
    override fun onDontNeedUpdate()
    {
        SplashActivity.setVersionChecked()
    }

    override fun onMandatoryUpdateVersion()
    {
        PlayerDialogs.showVersionMandatoryDialog(activity, object : VersionListener
        {
            override fun onClose()
            {
                activity.onBackPressed()
            }
        })
    }

    override fun onIncompatibleVersion()
    {
        PlayerDialogs.showVersionIncompatibleDialog(activity, object : VersionListener
        {
            override fun onClose()
            {
                activity.onBackPressed()
            }
        })
    }
}
