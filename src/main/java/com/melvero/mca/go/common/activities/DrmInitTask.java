/*
 * Starts DRM initialisation: it marks the player security level as UNTESTED, creates the
 * DrmManager singleton from the application context and hands the outcome to DrmInitCallback,
 * which overwrites that level.
 */
package com.melvero.mca.go.common.activities;

import android.app.Activity;
import android.content.Context;

import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.player.security.SecurityLevel;
import com.melvero.mca.gvpclient.async.Task;
import com.melvero.mca.player.drm.DrmManager;

final class DrmInitTask extends Task {

    final BaseActivity baseActivity;
    final Activity activity;

    DrmInitTask(final BaseActivity baseActivity, final Activity activity) {
        this.baseActivity = baseActivity;
        this.activity = activity;
    }

    @Override
    public final Object run() {
        boolean result = false;
        final Context context = baseActivity.getApplicationContext();
        AppPreferences.setPlayerSecurity(activity, SecurityLevel.UNTESTED);
        DrmManager.getInstance(context);
        DrmManager.peekInstance().initAsyncWithChecks(context, true, false, new DrmInitCallback(this));
        // Always false; the real outcome goes to DrmInitCallback and is not returned.
        return result;
    }
}
