/*
 * Reports page swipes in the live detail upselling carousel to analytics, sending the target and
 * previous positions together with the adapter's currently visible item ids.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.scroll.PageScrollListener;
import com.melvero.mca.go.detail.adapters.SubscriptionCoverAdapter;
import com.melvero.mca.go.events.AnalyticsEvent2;

final class FragmentSwipeListener extends PageScrollListener {
	
	
	//region Constructors
	
	FragmentSwipeListener(LiveDetailFragment fragment, SubscriptionCoverAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	//endregion
	
	
	//region PageScrollListener
	
	@Override
	public final void onPageChanged(int position, int next, int available) {
		// trackSwipe takes the next page before the current position, so swapping these arguments
		// would invert the reported swipe.
		AnalyticsTracker.trackSwipe(fragment.getActivity(), AnalyticsEvent2.BROWSE_DETAIL_UPSELLING_SWIPE, next, position, adapter.getVisibleItemIds());
	}

	//endregion
	
	//region Members
	
	final LiveDetailFragment fragment;
	final SubscriptionCoverAdapter adapter;
	
	//endregion
}
