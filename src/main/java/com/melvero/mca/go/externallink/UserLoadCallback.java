/*
 * Receives the current user from UserManager and records userType and userId on the presenter. It
 * then refreshes user rights through a UserRightsCallback, passing on the force flag given to
 * loadSubscription.
 */
package com.melvero.mca.go.externallink;

import android.content.Context;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class UserLoadCallback implements UserCallback {
	final SubscriptionPresenter presenter;
	final Context context;
	final boolean forceRefresh;

	UserLoadCallback(SubscriptionPresenter presenter, Context context, boolean forceRefresh) {
		this.presenter = presenter;
		this.context = context;
		this.forceRefresh = forceRefresh;

	}

	@Override
	public final void onError(NetworkRequestException e) {
		// Unknown user type
		presenter.userType = UserType.UNKNOWN;
		// Debug message (not logged)
		String logMessage = "[init]: " + presenter.catalogId;
		// Refresh user rights
		UserRightsCache.refreshUserRights(context, new UserRightsCallback(presenter), forceRefresh);
	}

	@Override
	public final void onUserLoaded(User user) {
		presenter.userType = user.getUserType();
		presenter.userId = user.id;
		// Debug message (not logged)
		String logMessage = "[init]: " + presenter.catalogId;
		UserRightsCache.refreshUserRights(context, new UserRightsCallback(presenter), forceRefresh);
	}
}
