/*
 * Session listener used when setting up casting. A ready session that is not anonymous starts
 * casting if the config enables it. A session error leads to one of two outcomes, chosen by the
 * activity's shared networkConnected flag: a connection error dialog or a logout to the splash
 * screen.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class BaseActivityChromecastCallback implements SessionListener {
	final BaseActivity activity;
	BaseActivityChromecastCallback(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onSessionError(NetworkRequestException throwable) {
		String message = "[initChromecast.onSessionRequestFailure] " + throwable.getMessage();
		String tag = BaseActivity.logTag;
		// When offline, the dialog is skipped while isD2pActive is true. When online, a session
		// failure always logs out.
		if (!BaseActivity.networkConnected) {
			if (!AppPreferences.isD2pActive(activity)) {
				DialogHelper.showConnectionErrorDialog(activity);
			}
		} else {
			activity.logoutToSplash();
		}
	}
	@Override
	public final void onSessionReady(GvpSession session) {
		// Both conditions must hold, so an anonymous session never starts casting here.
		if (!session.isAnonymousSession() && GvpConfigManager.isChromecastEnabled()) {
			activity.initChromecast();
		}
	}
}
