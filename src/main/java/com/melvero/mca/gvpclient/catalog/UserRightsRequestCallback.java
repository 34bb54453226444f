/*
 * Handles the GetUserRightsRequest result: it clears the loading flag, replaces the cached rights
 * with the response list, and builds a Subscription for each right whose catalogItemType is
 * SUBSCRIPTION. It then notifies the listeners. Failure clears the flag and calls onEmpty on each
 * listener.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class UserRightsRequestCallback extends GvpRequestListener {

	@Override
	public final void onSuccess(Object o) {
		GVPPaginatedList<UserRight> rightsForUser = (GVPPaginatedList<UserRight>) o;
		
		// Cleared before anything else so that the next dispatchUserRights can start a new
		// request.
		UserRightsCache.loading = false;
		UserRightsCache.userRights = new ArrayList<UserRight>();
		// The cache gets its own new list holding the response's items.
		UserRightsCache.userRights.addAll(rightsForUser.list);
		
		// Creates a subscription for every subscription user right
		UserRightsCache.subscriptions = new ArrayList<Subscription>();
		for (UserRight userRight : rightsForUser.list) {
			// Example: rights typed SUBSCRIPTION, another type and SUBSCRIPTION give two
			// Subscriptions, built from the first and third catalogItemIds.
			if (userRight.catalogItemType == CatalogItemType.SUBSCRIPTION.value()) {
				UserRightsCache.subscriptions.add(new Subscription(userRight.catalogItemId));
			}
		}

		UserRightsCache.notifyListeners(UserRightsCache.userRights,UserRightsCache.subscriptions);
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		// The cached lists are left as they were, and lastLoadTime keeps the time of the failed
		// attempt.
		UserRightsCache.loading = false;
		if (UserRightsCache.listeners != null && !UserRightsCache.listeners.isEmpty()) {
			for (UserDataListener listener : new ArrayList<UserDataListener>(UserRightsCache.listeners)) {
				listener.onEmpty();
			}
		}
	}
}
