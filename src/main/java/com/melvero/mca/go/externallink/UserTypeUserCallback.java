/*
 * Second step of UserTypeLoader. Once the user is known, it requests a page of subscriptions for
 * the user's type and hands the result to UserTypeRequestCallback.
 */
package com.melvero.mca.go.externallink;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.externallink.callback.SubscriptionListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.request.SubscriptionRequest;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class UserTypeUserCallback implements UserCallback {
	final SubscriptionListener listener;

	UserTypeUserCallback(SubscriptionListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onError(NetworkRequestException e) {
		// A failed user load is reported as having no subscriptions, not as an error.
		listener.onNoSubscriptions();
	}

	@Override
	public final void onUserLoaded(User user) {
		// With a null user or no GVP configuration, the method returns without any listener call,
		// unlike onError.
		if (user != null) {
			UserType userType = user.getUserType();

			final GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
			if (gvpConfig != null) {
				// Request the subscriptions of this user type
				SubscriptionRequest request = new SubscriptionRequest(gvpConfig, SearchDefaults.LIMIT_SMALL, userType);
				GVPClient.executePaginated(request, 10800000L, true, new UserTypeRequestCallback(listener, userType));
			}
		}
	}
}
