/*
 * Handler callback: when a message's what field is 1, it clears the user cache and returns the
 * activity to the splash screen. Any other value is ignored.
 */
package com.melvero.mca.go.common.activities;

import android.os.Handler;
import android.os.Message;

final class BaseActivityMessageCallback implements Handler.Callback {
	final BaseActivity activity;
	BaseActivityMessageCallback(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean handleMessage(Message message) {
		if (message.what == 1) {
			BaseActivity.clearUserCache(activity);
			activity.logoutToSplash();
		}
		// Returning false lets the Handler still pass each message on to its own handleMessage.
		return false;
	}
}
