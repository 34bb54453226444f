/*
 * When the channel list stops scrolling, finds channels near the visible rows whose schedules are
 * missing or do not cover the controller's selected time, and asks the controller to load programs
 * for them. It then reports the visible channel ids to analytics only when they differ from the
 * last reported list, and stores the new list on the controller. All work reads the controller's
 * recyclerView and current timestamp rather than the list passed to the callback.
 */
package com.melvero.mca.go.epg.widgets;

import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.epg.adapter.EpgChannelAdapter;
import com.melvero.mca.go.epg.adapter.SchedulePagerAdapter;
import com.melvero.mca.go.epg.controller.EPGController;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;
import java.util.List;

final class ChannelScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Controller holding the selected time, the channel list and the last reported channel ids.
     */
    final EPGController filterListener;
    final EPGRecyclerView recyclerView;

    ChannelScrollListener(final EPGRecyclerView recyclerView, final EPGController filterListener) {
        this.recyclerView = recyclerView;
        this.filterListener = filterListener;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // Nothing to do; programs are loaded once scrolling stops
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
    	final EPGController epgController = filterListener;
    	// Only the idle state triggers loading, so a fling produces one request when it ends.
    	if (newState == RecyclerView.SCROLL_STATE_IDLE) {
    		EPGRecyclerView channelList = epgController.recyclerView;
    		long selectedTimestamp = epgController.currentTimestamp;
    		// Visible range widened by 5 rows on each side
    		int first = channelList.getFirstVisiblePosition() - 5;
    		if (first < 0) {
    			first = 0;
    		}
    		int last = channelList.getLastVisiblePosition();
    		// With no visible row the last position is -1, and the range falls back to five rows
    		// past first.
    		if (last == -1) {
    			last = first + 5;
    		}
    		int lastIndex = channelList.getEpgAdapter().getItemCount() - 1;
    		last += 5;
    		// Clamped to the last adapter index; an empty adapter gives -1, so the loop below does
    		// nothing.
    		if (last > lastIndex) {
    			last = lastIndex;
    		}
    		EpgChannelAdapter channelAdapter = channelList.getEpgAdapter();
    		// Channels with no schedules, or whose schedules don't cover the selected time
    		List<Long> missingIds = new ArrayList<>();
    		for (; first >= 0 && first <= last && first < channelAdapter.getItemCount(); first++) {
    			LiveChannel channel = channelAdapter.channels.get(first);
    			// Channels with id -1 are skipped.
    			if (channel != null && channel.id != -1L) {
    				SchedulePagerAdapter scheduleAdapter = channelAdapter.scheduleAdapters.get(channel.id);
    				// A schedule list counts as loaded when it is non-empty and is not a single
    				// entry with id -1; any other channel goes to the missing list.
    				if (scheduleAdapter != null && scheduleAdapter.getCount() != 0
    						&& (scheduleAdapter.getCount() != 1 || scheduleAdapter.getSchedule(0).id != -1L)) {
    					if (scheduleAdapter.getCount() > 0) {
    						long startTime = scheduleAdapter.getSchedule(0).startTime;
    						long endTime = scheduleAdapter.getSchedule(scheduleAdapter.getCount() - 1).endTime;
    						// Loaded schedules are still requested again when the selected time
    						// falls before the first start or after the last end.
    						if (startTime > selectedTimestamp || endTime < selectedTimestamp) {
    							missingIds.add(Long.valueOf(channel.id));
    						}
    					}
    				} else {
    					missingIds.add(Long.valueOf(channel.id));
    				}
    			}
    		}
    		// Runs before the analytics check, so loading is requested even when the visible
    		// channels are unchanged.
    		epgController.updateEpgPrograms(missingIds);
    		final List<Long> visibleIds = epgController.recyclerView.getVisibleChannelIds();
            if (visibleIds != null && epgController.channelIds != null) {
                // The comparison with the previous list stops a repeat event when the same rows
                // are shown again.
                if (!ScreenUtils.equalLists(epgController.channelIds, visibleIds)) {
                    AnalyticsTracker.trackEpgChannels(epgController.activity.getApplicationContext(), visibleIds);
                    epgController.channelIds = visibleIds;
                }
            }
    	}
    }
    
}
