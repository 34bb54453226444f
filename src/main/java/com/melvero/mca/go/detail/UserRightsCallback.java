/*
 * Collects user rights and subscriptions for the VOD detail fragment and starts loading the detail
 * once rights are known. Rights or an empty result unregister the listener from UserRightsCache
 * and call loadVodDetail with the fragment's detailId. Subscriptions only refresh the cover
 * subscriptions and leave the listener registered.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.ArrayList;
import java.util.List;

final class UserRightsCallback implements UserDataListener {
	
	
	//region Constructors

	UserRightsCallback(VodDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	
	//region UserDataListener

	@Override
	public final void onUserRights(List<UserRight> rights) {
		// Unregistering first means later rights updates do not trigger another detail load.
		UserRightsCache.removeListener(this);
		
		if (null == fragment.userRights) {
			fragment.userRights = new ArrayList<UserRight>(rights);
		}
		else {
			// An existing list is refilled in place, so any code holding that same list object
			// sees the new rights.
			fragment.userRights.clear();
			fragment.userRights.addAll(rights);
		}

		// Load the detail information
		fragment.loadVodDetail(fragment.detailId);
	}

	@Override
	public final void onSubscriptions(List<Subscription> subs) {
		if (null == fragment.userSubscriptions) {
			fragment.userSubscriptions = new ArrayList<Subscription>(subs);
		}
		else {
			fragment.userSubscriptions.clear();
			fragment.userSubscriptions.addAll(subs);
		}
		// Covers are redrawn after the stored list has been replaced.
		fragment.updateCoverSubscriptions();
	}

	@Override
	public final void onEmpty() {
		UserRightsCache.removeListener(this);
		
		// Empty data still loads the detail, using empty lists so that readers never see null.
		fragment.userRights = new ArrayList<UserRight>();
		fragment.userSubscriptions = new ArrayList<Subscription>();
		
		fragment.loadVodDetail(fragment.detailId);
	}

	//endregion
	
	
	/** Main fragment access. */
	final VodDetailFragment fragment;
}
