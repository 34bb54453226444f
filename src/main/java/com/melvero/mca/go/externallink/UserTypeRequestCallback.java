/*
 * Delivers the paginated subscription list for a user type to a SubscriptionListener, together
 * with the user type it was requested for.
 */
package com.melvero.mca.go.externallink;

import com.melvero.mca.go.externallink.callback.SubscriptionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class UserTypeRequestCallback extends GvpRequestListener {
	final SubscriptionListener listener;
	/**
	 * Kept from the request so that the listener receives the type without loading the user again.
	 */
	final UserType userType;

	UserTypeRequestCallback(SubscriptionListener listener, UserType userType) {
		super();
		this.listener = listener;
		this.userType = userType;
	}

	@Override
	public final void onSuccess(Object result) {
		GVPPaginatedList<ItaasSubscription> subscriptionList = (GVPPaginatedList<ItaasSubscription>) result;

		// A null response, a null list and an empty list all become an empty list, so
		// onSubscriptions never receives null. Only a network failure leads to onNoSubscriptions.
		if (subscriptionList != null && subscriptionList.list != null && !subscriptionList.list.isEmpty()) {
			listener.onSubscriptions(subscriptionList.list, userType);
		} else {
			listener.onSubscriptions(new ArrayList<ItaasSubscription>(), userType);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException error) {
		listener.onNoSubscriptions();
	}
}
