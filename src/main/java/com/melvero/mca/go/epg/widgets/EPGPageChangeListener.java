/*
 * Watches one schedule pager and, after a user drag settles, moves the guide to the start time of
 * the program that ended up selected. It then sends a browse analytics event for that program. The
 * position from onPageSelected is remembered so the idle callback knows which schedule was
 * reached.
 */
package com.melvero.mca.go.epg.widgets;

import android.support.v4.view.ViewPager;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.epg.adapter.SchedulePagerAdapter;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class EPGPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final EPGViewPager pager;
	
	/**
	 * This is set when a drag starts and cleared on every idle, so programmatic page changes,
	 * which report no dragging state, do not call selectTime.
	 */
	private volatile boolean dragging;
	private int selectedPosition;
	
	private EPGPageChangeListener(final EPGViewPager pager) {
		this.pager = pager;
		
		this.selectedPosition = 0;
		this.dragging = false;
	}
	
	EPGPageChangeListener(final EPGViewPager pager, final byte unused) {
		this(pager);
	}
	
	@Override
	public final void onPageScrollStateChanged(final int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			dragging = true;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (dragging) {
				// If the drag returned to the same page, selectedPosition still holds it and that
				// program is selected again.
				LiveSchedule schedule = ((SchedulePagerAdapter)pager.getAdapter()).getSchedule(selectedPosition);
				if (pager.filterListener != null && schedule != null) {
					// Set scroll time from the selected page
					pager.filterListener.selectTime(schedule.startTime,false);
					// Built from the adapter's channel id and name only for the analytics call.
					LiveChannel channelAnalytics = new LiveChannel();
					channelAnalytics.id =  ((SchedulePagerAdapter)pager.getAdapter()).channelId;
					channelAnalytics.name = ((SchedulePagerAdapter)pager.getAdapter()).channelName;
					// Send analytics event
					AnalyticsTracker.trackLiveChannelEvent(pager.getContext(), channelAnalytics, schedule, AnalyticsEvent2.BROWSE_EPG_PROGRAM,-1, ContentType.UNKNOWN);
				}
			}
			
			dragging = false;
		}
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Every scroll movement, programmatic or not, clears the controller's scheduled flag, so
        // filterListener must be set before the pager scrolls.
        pager.filterListener.scheduled = false;
	}
	
	@Override
	public final void onPageSelected(final int position) {
		selectedPosition = position;
	}
	
}
