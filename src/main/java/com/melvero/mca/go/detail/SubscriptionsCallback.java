/*
 * Passes the user's subscriptions to the live detail fragment's related-content adapter, then
 * detaches through removeContentListener; user rights are ignored.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.ArrayList;
import java.util.List;

final class SubscriptionsCallback implements UserDataListener {
	
	
	//region Constructors
	
	SubscriptionsCallback(LiveDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	//region UserDataListener

	@Override
	public final void onSubscriptions(List<Subscription> subs) {
		// With no adapter the subscriptions are dropped and removeContentListener is not called.
		if (null != fragment.relatedContentAdapter) {
			// The adapter gets its own copy; subs must not be null, because the copy constructor
			// would throw.
			ArrayList<Subscription> copy = new ArrayList<Subscription>(subs);
			fragment.relatedContentAdapter.setSubscriptions(copy);
			fragment.removeContentListener();
		}
	}

	@Override
	public final void onEmpty() {
		// An empty result also stops listening.
		fragment.removeContentListener();
	}
	
	@Override
	public final void onUserRights(List<UserRight> rights) {
		// We don't care for this request
	}
	
	//endregion
	
	
	//region Members

	final LiveDetailFragment fragment;
	
	//endregion
}
