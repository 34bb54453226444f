/*
 * Gesture callback for one schedule pager that tells mostly horizontal drags from vertical ones.
 * On a horizontal scroll it records the pager's schedule adapter on the controller as the last one
 * scrolled.
 */
package com.melvero.mca.go.epg.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melvero.mca.go.epg.adapter.SchedulePagerAdapter;
import com.melvero.mca.go.epg.controller.EPGController;

final class EPGGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final EPGViewPager pager;
	
	private EPGGestureListener(final EPGViewPager pager) {
		this.pager = pager;
	}
	
	EPGGestureListener(final EPGViewPager pager, final byte unused) {
		this(pager);
	}
	
	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		// For example, distanceX 12 and distanceY 5 counts as horizontal. Returning true lets
		// EPGViewPager stop its parent from intercepting the touch.
		boolean isScrollingX = Math.abs(distanceX) > Math.abs(distanceY);
		if (isScrollingX) {
			EPGController controller = pager.filterListener;
			SchedulePagerAdapter adapter = (SchedulePagerAdapter) pager.getAdapter();
			String debugStr = "[setLastScrolledViewPager] " + adapter.getSchedule(0).channelId;
			controller.adapter = adapter;
		}
		return isScrollingX;
	}
	
}
