/*
 * Drives the EPG grid: channel rows come from the local EpgDataSource, program schedules are
 * loaded for a one-day window from currentTimestamp, and the time chosen in the EpgFilterView is
 * kept in step with the grid. Work runs as GVPClient tasks whose callbacks write back into this
 * controller's package fields. The loading flag stops overlapping loads, and scheduled stops loads
 * while a time selection is pending. The constructor runs loadChannels, whose ChannelsCallback
 * calls updateEpgPrograms. selectTime posts a SelectedTimeTask that runs updateSelectedTime, which
 * either moves the grid to the time directly or fetches new programs through SelectedTimeCallback.
 */
package com.melvero.mca.go.epg.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.epg.adapter.EpgChannelAdapter;
import com.melvero.mca.go.epg.adapter.SchedulePagerAdapter;
import com.melvero.mca.go.epg.widgets.EPGRecyclerView;
import com.melvero.mca.go.epg.widgets.EPGViewPager;
import com.melvero.mca.go.utils.DateFormatter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.async.Task;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pe.movistar.go.R;

public class EPGController {
	    
    /**
     * Handler() binds to the Looper of the thread that first loads this class, and every
     * SelectedTimeTask is posted there.
     */
    private final static Handler handler = new Handler();
	static final String TAG = EPGController.class.getSimpleName();
    

	// EPG ========================
	public SchedulePagerAdapter adapter;
	/**
	 * -1 means no schedule range is known yet. saveTimeLimits widens these bounds and
	 * UpdateProgramsRequest resets them to -1 when resetRange is set.
	 */
	public long minStartTime = -1;
	public long maxEndTime = -1;
	/**
	 * Seconds on the server clock; the time the grid shows and the start of the next program
	 * window.
	 */
	public long currentTimestamp = -1;
	/**
	 * True while a channel or program load is running; the success and error callbacks clear it.
	 */
	volatile boolean loading = false;
	/**
	 * Set by selectTime; while true, loadChannels, updateEpgPrograms and collectVisibleChannels
	 * all return early, and SelectedTimeTask only runs while it is true.
	 */
	public volatile boolean scheduled = false;

	public List<Long> channelIds = new ArrayList<>();

	final LoadingView loadingView;
	private final EpgFilterView scheduleNavigator;
    public final EPGRecyclerView recyclerView;
	final EpgDataSource database;
	public final Activity activity;

	/**
	 * @param activity      The activity
	 * @param dateNavigator The date navigator
	 * @param loadingView   The loading view
	 * @param recyclerView  The recycler view containing the EPG
	 */
	public EPGController(Activity activity, EpgFilterView dateNavigator, LoadingView loadingView, EPGRecyclerView recyclerView) {
		this.activity = activity;
        database = new EpgDataSource(activity.getApplicationContext(), (byte) 0);
		currentTimestamp = GvpConfiguration.getServerTime();
		String description = "[EPGController.constructor] timestamp=" + currentTimestamp;

		this.loadingView = loadingView;
		this.scheduleNavigator = dateNavigator;
		// The navigator reports time changes back to this controller.
		this.scheduleNavigator.listener = this;
		this.recyclerView = recyclerView;
		this.recyclerView.setEPGController(this);

		// Construction already starts the asynchronous channel load.
		loadChannels(false);
	}

	/**
	 * Request: {@link LoadChannelsRequest}
	 * Callback: {@link ChannelsCallback}
	 *
	 * @param liveOnly Passed on to the channel query
	 */
	public final void loadChannels(boolean liveOnly) {
		if (scheduled) {
			return;
		}
		loading = true;
		GVPClient.executeTask(new LoadChannelsRequest(this, liveOnly),
		                      new ChannelsCallback(this));
	}


	/**
	 * Request: {@link UpdateProgramsRequest}
	 * Callback: {@link UpdateProgramsCallback}
	 */
	public final void updateEpgPrograms(List<Long> channelIds) {
		// Ids requested while another load runs are dropped, not queued.
		if (scheduled || loading) {
			return;
		}
		if (channelIds.size() > 0) {
			loading = true;
			// The window never starts in the past: an older currentTimestamp is raised to server
			// time.
			if (currentTimestamp < GvpConfiguration.getServerTime()) {
				currentTimestamp = GvpConfiguration.getServerTime();
			}
			String description = "[updateEpgPrograms]: LOAD EPG on " + currentTimestamp + " " + DateFormatter.formatTimestamp(currentTimestamp * 1000)
				+ " channels=" + channelIds.size() + " [" + channelIds.get(0) + ".." + channelIds.get(channelIds.size() - 1) + "] " + System.currentTimeMillis();
			GVPClient.executeTask(createProgramsRequest(currentTimestamp, channelIds, false),
			                      new UpdateProgramsCallback(this, channelIds));
		}
	}

	private Task<ArrayList<LiveChannel>> createProgramsRequest(long timestamp, List<Long> channelIds, boolean fromSelectedTime) {
        return new UpdateProgramsRequest(this, timestamp, channelIds, fromSelectedTime);
    }


	/**
	 * Updates the timestamp
	 */
	public final void selectTime(long timestamp, boolean hasFocus) {
		long maxOfflineTime = database.getMaxEndTime();
		long maxOnlineTime = GvpConfiguration.getServerTime();
		if (timestamp == -1) {
			currentTimestamp = maxOnlineTime;
		// PAST
		} else if (timestamp < maxOnlineTime && hasFocus) {
			// Puts the navigator back on the time still shown before the warning appears.
			scheduleNavigator.setSelectedTime(currentTimestamp);
			DialogHelper.showMessageDialogByRes(activity, R.string.epg_warning, R.string.epg_selected_time_not_available);
			return;
		// LIMIT
		} else if (timestamp > maxOfflineTime) {
			scheduleNavigator.setSelectedTime(currentTimestamp);
			DialogHelper.showMessageDialogByRes(activity, R.string.epg_warning, R.string.epg_selected_time_not_available);
			return;
		// NORMAL
		} else if (timestamp < GvpConfiguration.getServerTime() && !hasFocus) {
			currentTimestamp = GvpConfiguration.getServerTime();
		} else {
			currentTimestamp = timestamp;
		}
		scheduled = true;
		// Drops any task still pending, so several unfocused calls within 200 ms end in a single
		// update for the last timestamp.
		handler.removeCallbacksAndMessages(null);
		final long timeToPost = hasFocus ? 0 : 200;
		boolean finalHasFocus = hasFocus;
		handler.postDelayed(new SelectedTimeTask(this, finalHasFocus), timeToPost);
	}


	/**
	 * isFromFilterNavigator suppresses the echo back to the navigator when the change came from
	 * it.
	 */
	void applyTimestamp(long timestamp, boolean isFromFilterNavigator, boolean updateAdapter) {
		recyclerView.updateTimestamp(timestamp, updateAdapter);
		if (!isFromFilterNavigator) {
			scheduleNavigator.setSelectedTime(timestamp);
		}
		// Both sides are compared in milliseconds: the timestamp is scaled up from seconds, and
		// GvpStrings.getServerTime is already in milliseconds.
		boolean isLive = ScreenUtils.isLive(timestamp * 1000, GvpStrings.getServerTime());
		AnalyticsTracker.trackSimpleEvent(activity.getApplicationContext(), isLive ? AnalyticsEvent2.BROWSE_EPG_NOW_LIVE : AnalyticsEvent2.BROWSE_EPG_UPCOMING);
	}


	public final void updateVisibleSchedules() {
		updateEpgPrograms(recyclerView.getVisibleChannelIds());
	}

	/**
	 * Removes expired schedule items from every visible channel row and loads the programs
	 * of the rows with 5 or fewer schedule items
 	 */
	public final void collectVisibleChannels() {
		if (scheduled || loading) {
			return;
		}
		
		// now is in milliseconds; the navigator is given now/1000 in seconds.
		final long now = GvpStrings.getServerTime();
		if(scheduleNavigator.selectedTime <= now) {
			scheduleNavigator.setSelectedTime(now/1000);
        }
		EPGRecyclerView rv = recyclerView;
		List<Long> results = new ArrayList<>();

		final int firstVisiblePosition = rv.getFirstVisiblePosition();
		final int lastVisiblePosition = rv.getLastVisiblePosition();
		for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
			// getChildAt counts from the first visible row, hence the offset.
			View row = rv.getChildAt(position - firstVisiblePosition);
			if (row == null) {
				continue;
			}

			EPGViewPager epgViewPager = (EPGViewPager) row.findViewById(R.id.viewpager_epg_list);
			if (epgViewPager == null) {
				continue;
			}
			SchedulePagerAdapter schedulePagerAdapter = (SchedulePagerAdapter) epgViewPager.getAdapter();
			int firstPagerPosition = epgViewPager.getCurrentItem();
			// The adapter returns the pager position to keep once expired items are gone.
			int positionAfterClean = schedulePagerAdapter.removeExpiredFirstItem(firstPagerPosition);
			epgViewPager.setCurrentItem(positionAfterClean);

			int size = schedulePagerAdapter.getCount();
			if (size <= 5) {
				long id = rv.getEpgAdapter().getItemId(position);
				results.add(id);
			}
		}
		if (results.size() > 0) {
			updateEpgPrograms(results);
		}
	}

	/**
	 * Sizes are recomputed before notifying, and the adapter is set again so every row rebinds.
	 */
	public final void refreshAdapter() {
		EpgChannelAdapter adapter = recyclerView.getEpgAdapter();
		SchedulePagerAdapter.computeSizes(adapter.context);
		adapter.notifyDataSetChanged();
		recyclerView.setAdapter(adapter);
	}


	/**
	 * For each channel only the first and the last schedules whose id is not -1 are examined, and
	 * the break stops after them even if their time is 0. Because && binds tighter than ||, an
	 * unset minStartTime takes the first nonzero start even when it lies before the window: with
	 * min at -1, a schedule at 1000 in a window from 2000 sets min to 1000. maxEndTime accepts a
	 * later end only inside the window, or any nonzero end when unset.
	 */
	static void saveTimeLimits(EPGController controller, ArrayList list, long startTime, long endTime) {
		final long minStartTimePrevious = controller.minStartTime;
		final long maxEndTimePrevious = controller.maxEndTime;
		String description = "[saveTimeLimits.current] minStartTime=" + minStartTimePrevious + ", maxEndTime=" + maxEndTimePrevious;

		for (LiveChannel liveChannel : (ArrayList<LiveChannel>) list) {
			// First real schedule of the channel
			for (LiveSchedule schedule : liveChannel.programs) {
				if (schedule.id == -1) {
				    // skip placeholder entries
					continue;
				}
				if (schedule.startTime != 0 && (controller.minStartTime == -1 || (schedule.startTime < controller.minStartTime) && schedule.startTime >= startTime)) {
					controller.minStartTime = schedule.startTime;
				}
				break;
			}
			
			// Last real schedule of the channel
			for (int i = liveChannel.programs.size() - 1; i >= 0; i--) {
				LiveSchedule lastSchedule = liveChannel.programs.get(i);
				if (lastSchedule.id == -1) {
				    // skip placeholder entries
				    continue;
				}
				if (lastSchedule.endTime != 0 && (controller.maxEndTime == -1 || (lastSchedule.endTime > controller.maxEndTime && lastSchedule.endTime <= endTime))) {
					controller.maxEndTime = lastSchedule.endTime;
				}
				break;
			}
		}

		String description2 = "[saveTimeLimits] minStartTime=" + controller.minStartTime + ", maxEndTime=" + controller.maxEndTime;
	}
	

	/**
	 * Decides whether the grid can move to the timestamp locally or must reload. Without focus it
	 * checks whether the first or last schedule of the focused row starts exactly at that time.
	 * Otherwise it scans every row's adapter and stops at the first one where the time is missing
	 * (-1) or falls on the first or last item; a row holding only one placeholder does not count.
	 * Example: ten schedules with the time at position 4 gives false; position 0 gives true.
	 */
	static void updateSelectedTime(final EPGController controller, final long timestamp, boolean hasFocus) {
		boolean containsSelectedTime = false;
		if (!hasFocus && controller.adapter != null) {
			// FOCUSED ROW
			int count = controller.adapter.getCount();
			final LiveSchedule scheduleLeft0 = controller.adapter.getSchedule(0);
			final LiveSchedule scheduleRight1 = controller.adapter.getSchedule(count - 1);
			if (scheduleLeft0.startTime == timestamp || scheduleRight1.startTime == timestamp) {
				containsSelectedTime = true;
			}
		}
		else if (controller.recyclerView != null && controller.recyclerView.getEpgAdapter() != null) {
			EpgChannelAdapter epgAdapter = controller.recyclerView.getEpgAdapter();
			int epgCount = epgAdapter.scheduleAdapters.size();
			containsSelectedTime = false;
			for (int i = 0; i < epgCount; i++) {
				if (containsSelectedTime) {
					break;
				}
				SchedulePagerAdapter adapter = epgAdapter.scheduleAdapters.valueAt(i);
				int position = adapter.getPositionForTime(timestamp);
				if (position != -1 && (position != 0 && position != adapter.getCount() - 1
						|| adapter.getCount() == 1 && adapter.schedules.get(0).id == -1)) {
					containsSelectedTime = false;
				} else {
					containsSelectedTime = true;
				}
			}
		}
		String description = "[updateSelectedTime] timestamp [" + timestamp + "," + new Date(timestamp * 1000L).toString() + "] " + containsSelectedTime;
		// Moves locally only when no row is at an edge and the time is -1 or inside the loaded
		// range; otherwise it fetches from the timestamp with resetRange set.
		if (!containsSelectedTime
		    && (timestamp == -1 || timestamp >= controller.minStartTime && timestamp <= controller.maxEndTime)) {
			controller.applyTimestamp(timestamp, hasFocus, true);
		} else {
			Task<ArrayList<LiveChannel>> task = controller.createProgramsRequest(timestamp, controller.recyclerView.getPreloadChannelIds(), true);
			GVPClient.executeTask(task, new SelectedTimeCallback(controller, timestamp, hasFocus));
		}
	}

}
