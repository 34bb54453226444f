/*
 * Session listener in the suggestion flow. When the session is ready, it requests suggestions for
 * the query, passing the configured autocomplete value and the user's id. A session error shows
 * local suggestions instead.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class BaseActivityUserSyncCallback implements SessionListener {
	final BaseActivity activity;
	final User user;
	final String query;
	/**
	 * The constructor takes the query before the user.
	 */
	BaseActivityUserSyncCallback(BaseActivity activity, String query, User user) {
		this.activity = activity;
		this.query = query;
		this.user = user;
	}
	@Override
	public final void onSessionError(NetworkRequestException throwable) {
		activity.showLocalSearchSuggestions(query);
	}
	@Override
	public final void onSessionReady(GvpSession session) {
		// Requires a non-null user, since its id is read here.
		activity.requestSuggestions(session, query, GvpConfigManager.getAutocompleteUx(), user.id);
	}
}
