/*
 * User-load callback that saves the user's type in preferences and then reloads the navigation
 * drawer items. Errors do nothing.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class BaseActivityUserCallback implements UserCallback {
	final BaseActivity activity;
	BaseActivityUserCallback(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onError(NetworkRequestException throwable) {
		String tag = BaseActivity.logTag;
	}
	@Override
	public final void onUserLoaded(User user) {
		String tag = BaseActivity.logTag;
		// A null user is saved as the anonymous type, so the drawer still reloads.
		int userType = user != null ? user.getUserType().getIntValue() : UserType.ANONYMOUS.getIntValue();
		AppPreferences.setUserType(activity, userType);
		// Runs only after the type has been saved to preferences.
		activity.navigationDrawer.loadDrawerItems(true);
	}
}
