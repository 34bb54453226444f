/*
 * Vertical list of channels in which each row holds an EPGViewPager of that channel's schedules.
 * It is backed by an EpgChannelAdapter and a LinearLayoutManager, which the methods cast to. It
 * pushes a selected timestamp to the adapter and to each visible row's pager, reports visible and
 * preload channel id ranges, and feeds channel lists into the adapter. setEPGController links the
 * list, its scroll listener and the adapter to one controller.
 */
package com.melvero.mca.go.epg.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.melvero.mca.go.epg.adapter.EpgChannelAdapter;
import com.melvero.mca.go.epg.controller.EPGController;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class EPGRecyclerView extends RecyclerView {
	
	public EPGRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public EPGRecyclerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public EPGRecyclerView(final Context context) {
		super(context);
	}
	
	/**
	 * Child views are indexed from the first visible position, so item i is child i - first; the
	 * adapter also keeps the timestamp.
	 */
	public final void updateTimestamp(final long timestamp, final boolean animate) {
		getEpgAdapter().currentTimestamp = timestamp;
		int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();
		View view;
		EPGViewPager timepager;
		for (int i = first; i <= last; i++) {
			view = getChildAt(i - first);
			if (view != null) {
				timepager = (EPGViewPager) view.findViewById(R.id.viewpager_epg_list);
				if (timepager != null) {
					timepager.setCurrentTimestamp(timestamp, animate);
				}
			}
		}
	}
	
	public final EpgChannelAdapter getEpgAdapter() {
		return (EpgChannelAdapter) getAdapter();
	}
	
	/**
	 * A layout manager other than LinearLayoutManager would throw ClassCastException here and in
	 * getLastVisiblePosition.
	 */
	public final int getFirstVisiblePosition() {
		LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
		return layoutManager.findFirstVisibleItemPosition();
	}
	
	public final int getLastVisiblePosition() {
		LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
		return layoutManager.findLastVisibleItemPosition();
	}
	
	public final List<Long> getVisibleChannelIds() {
		final int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();
		
		// With no laid-out rows both positions are -1, so the requested range is -1 to 14.
		if (last == -1) {
			last = first + 15;
		}
		
		return getEpgAdapter().getChannelIdsInRange(first, last);
	}
	
	/**
	 * Uses the same widened range as ChannelScrollListener: five rows above and below the visible
	 * ones, clamped to 0 and the last index. For example, visible rows 0 to 7 with 40 channels
	 * give 0 to 12.
	 */
	public final List<Long> getPreloadChannelIds() {
		int first = getFirstVisiblePosition() - 5;
		if (first < 0) {
			first = 0;
		}
		
		int last = getLastVisiblePosition();
		if (last == -1) {
			last = first + 5;
		}
		int length = getEpgAdapter().getItemCount() - 1;
		last += 5;
		// Clamp to the adapter's last position
		if (last > length) {
			last = length;
		}
		
		return getEpgAdapter().getChannelIdsInRange(first, last);
	}
	
	/**
	 * A null or empty list leaves the adapter untouched, and no change notification is sent
	 * (refreshAdapter does that). Existing channels are cleared and refilled in place. Schedule
	 * adapters are created for channels not marked -1 only when none exist yet, so later calls
	 * replace channels without adding adapters.
	 */
	public void setChannels(List<LiveChannel> channels) {
		EpgChannelAdapter epgChannelAdapter = (EpgChannelAdapter)getAdapter();
		if (channels != null && channels.size() > 0) {
			List<LiveChannel> filteredChannels = new ArrayList<>(channels);
			
			if (epgChannelAdapter.channels != null) {
				epgChannelAdapter.channels.clear(); 
			} else {
				epgChannelAdapter.channels = new ArrayList<>();
			}
			epgChannelAdapter.channels.addAll(filteredChannels);
			
			if (epgChannelAdapter.scheduleAdapters.size() == 0) {
				for (int i = 0; i < filteredChannels.size(); i++) {
					LiveChannel channel = filteredChannels.get(i);
					if (channel.id != -1) {
						epgChannelAdapter.createScheduleAdapter(channel);
					}
				}
			}
		}
	}
	
	public void setEPGController(EPGController listener) {
		// Removes every scroll listener, so one ChannelScrollListener remains even when the
		// controller is set again.
		clearOnScrollListeners();
		addOnScrollListener(new ChannelScrollListener(this, listener));
		((EpgChannelAdapter)getAdapter()).filterListener = listener;
	}
	
	public final void refreshAdapter() {
		getEpgAdapter().notifyDataSetChanged();
	}

	/**
	 * With clean set, schedule adapters for channels missing from the new list are recycled before
	 * the update, and channels must not be null.
	 */
	public final void updateChannels(final List<LiveChannel> channels, final boolean clean) {
		if (clean) {
			final List<Long> channelIds = new ArrayList<>();
			for (LiveChannel eachChannel : channels) {
				channelIds.add(eachChannel.id);
			}
			getEpgAdapter().recycleAdaptersNotIn(channelIds);
		}
		getEpgAdapter().updateChannels(channels);
	}
}
