/*
 * PageScrollListener calls onPageChanged when a swipe settles on another cover. For a
 * BaseCoverAdapter, the new window is written into the adapter's fields before its visible ids are
 * read and sent with the swipe. Any other adapter is tracked with null ids.
 */
package com.melvero.mca.go.home.cards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.scroll.PageScrollListener;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.home.covers.BaseCoverAdapter;

import java.util.List;

/**
 * Swipes of a card's cover list: keeps the adapter's visible window and tracks the swipe.
 */
final class CardSwipeListener extends PageScrollListener {

	final Context context;
	final RecyclerView.Adapter adapter;
	final AnalyticsEvent2 swipeType;

	CardSwipeListener(Context context, RecyclerView.Adapter adapter, AnalyticsEvent2 swipeType) {
		this.context = context;
		this.adapter = adapter;
		this.swipeType = swipeType;
	}

	@Override
	public final void onPageChanged(int position, int direction, int visibleCount) {
		List<Long> visibleIds = null;
		if (adapter instanceof BaseCoverAdapter) {
			BaseCoverAdapter coverAdapter = (BaseCoverAdapter) adapter;
			// The window is stored before getVisibleItemIds is called, so the ids are read only
			// after this page's update.
			coverAdapter.firstVisible = position;
			coverAdapter.visibleCount = visibleCount;
			visibleIds = coverAdapter.getVisibleItemIds();
		}
		AnalyticsTracker.trackSwipe(context, swipeType, direction, position, visibleIds);
	}
}
