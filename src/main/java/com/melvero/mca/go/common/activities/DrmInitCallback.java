/*
 * Receives the result code of the DRM initialisation started by DrmInitTask, stores the resulting
 * player security level in AppPreferences and sets the shared BaseActivity.appInitialized flag.
 * Rooted or insecure devices release the DRM manager and are reported as failures. Code 0 is
 * recorded as SAFE, and any other code is treated as failed personalisation.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.player.security.SecurityLevel;
import com.melvero.mca.player.drm.DrmManager;
import com.melvero.mca.player.drm.DrmInitResultListener;

import pe.movistar.go.R;

final class DrmInitCallback implements DrmInitResultListener {

    final DrmInitTask task;

    DrmInitCallback(final DrmInitTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(final int resultCode) {
        // -1000: device rooted, -1001: device insecure, 0: success
        if (resultCode == -1000 || resultCode == -1001) {
            DrmManager.peekInstance().release();
            // appInitialized is true here even though DRM failed, unlike the personalisation
            // failure branch below, which sets it false.
            BaseActivity.appInitialized = true;
            String errorMessage = "Playback disabled";
            // Placeholder level that one of the two branches below always replaces, since the
            // outer test admits only -1000 and -1001; e.g. -1001 yields "Device insecure. Playback
            // disabled" with INSECURE.
            SecurityLevel securityLevel = SecurityLevel.PERSONALISATION;
            if (resultCode == -1000) {
                errorMessage = "Device rooted. " + errorMessage;
                securityLevel = SecurityLevel.ROOTED;
                AppPreferences.setPlayerSecurity(task.activity, SecurityLevel.ROOTED);
            } else if (resultCode == -1001) {
                errorMessage = "Device insecure. " + errorMessage;
                securityLevel = SecurityLevel.INSECURE;
                AppPreferences.setPlayerSecurity(task.activity, SecurityLevel.INSECURE);
                DialogHelper.showMessageDialogByRes(task.activity, R.string.login_error_dialog_title, R.string.player_incompatible_drm_insecure);
            }
            task.baseActivity.updatePlayerPrefs();
            BaseActivity.trackDrmInitialisationFailure(task.activity.getApplicationContext(), errorMessage, securityLevel);
        } else {
            // Any code other than the three known ones, e.g. -5, lands in the failure branch with
            // PERSONALISATION.
            final boolean result = (resultCode == 0);
            BaseActivity.appInitialized = result;
            if (result) {
                AppPreferences.setPlayerSecurity(task.activity, SecurityLevel.SAFE);
            } else {
                AppPreferences.setPlayerSecurity(task.activity, SecurityLevel.PERSONALISATION);
                task.baseActivity.updatePlayerPrefs();
                BaseActivity.trackDrmInitialisationFailure(task.activity.getApplicationContext(), "Failed personalisation", SecurityLevel.PERSONALISATION);
            }
        }
    }
}
