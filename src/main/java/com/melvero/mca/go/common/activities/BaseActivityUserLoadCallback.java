/*
 * First step of looking up suggestions for a query: once the user is loaded, it signs in for
 * suggestions with that user. A load error falls back to local suggestions.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class BaseActivityUserLoadCallback implements UserCallback {
	final BaseActivity activity;
	final String query;
	BaseActivityUserLoadCallback(BaseActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}
	@Override
	public final void onError(NetworkRequestException throwable) {
		String tag = BaseActivity.logTag;
		activity.showLocalSearchSuggestions(query);
	}
	@Override
	public final void onUserLoaded(User user) {
		String tag = BaseActivity.logTag;
		// With a null user the flow stops here, and not even local suggestions are shown.
		if (user != null) {
			activity.signInForSuggestions(query, user);
		}
	}
}
