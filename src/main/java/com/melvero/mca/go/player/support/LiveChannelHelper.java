package com.melvero.mca.go.player.support;

import android.net.Uri;
import android.util.LongSparseArray;

import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for Live Channel
 */
public class LiveChannelHelper {

	private static final String TAG = "ak";

	/**
	 * Returns the subscribed channels with their current programs, or null if there is nothing to update
	 *
	 * @param dupCheck if true, the channels are only queried when the current programs changed since the last call
	 */
	public static ArrayList<LiveChannel> getLiveChannels(EpgDataSource epgDataSource, boolean dupCheck) {
		//Only subscribed channels
		ArrayList<LiveChannel> subscribedChannels = (ArrayList<LiveChannel>)epgDataSource.getSubscribedChannels();
		// The channel id list is built once and shared by both the dump query and the channel
		// query, so they cover the same set.
		String subscribedChannelIds = EpgDataSource.buildInClause(epgDataSource.getSubscribedEpgChannelIds());
		List<LiveChannel> now_program_channels = new ArrayList<LiveChannel>();
		long current_date = GvpConfiguration.getServerTime();
		final Uri nowUri = Uri.parse(EpgDataSource.nowUpcomingTimeUri + "/" + current_date);
		final String[] projectionFields = new String[]{"program__id", "pvrrecording__id"};

		//OPTIMIZED CALL
		/*
		1. Query program by current time and channelIds
		2. Compare that answer with the last cached one
		3. Only query the channel list if something has changed
		 */
		if (dupCheck) {
			String projection_result = epgDataSource.queryDump(nowUri, projectionFields, subscribedChannelIds);
			// The cached dump lives on the data source, so every caller with dupCheck shares it.
			// The first call always queries.
			if (epgDataSource.cachedValue == null || !epgDataSource.cachedValue.equals(projection_result)) {
				epgDataSource.cachedValue = projection_result;
				now_program_channels = epgDataSource.queryChannels(nowUri, 2, subscribedChannelIds);
			} else {
				//NULL 0 changes
				now_program_channels = null;
			}
		} else {

			now_program_channels = epgDataSource.queryChannels(nowUri, 2, subscribedChannelIds);
		}

		// Trim programs
		EpgDataSource.trimPrograms(now_program_channels, 2);

		if (now_program_channels != null) {
			//Match both lists

			final LongSparseArray<LiveChannel> liveChannels_key = new LongSparseArray<LiveChannel>();
			for (LiveChannel channel : subscribedChannels) {
				// Channels with id -1 are not matched, so they keep their old programs.
				if (channel.id != -1) {
					liveChannels_key.put(channel.id, channel);
				}
			}

			for (LiveChannel channel : now_program_channels) {
				if (liveChannels_key.get(channel.id) != null) {
					//Copy program list
					liveChannels_key.get(channel.id).programs = channel.programs;
				}
			}

			return subscribedChannels;

		} else {
			return null;
		}
	}

	/**
	 * Update seek bar progress bar based on durations
	 */
	public static void updateSeekBarProgress(int offsetSeconds, LiveEpgInfo liveEPGInfo, LivePlayerFragment fragment) {
		// -1 marks an unknown offset, and the update is skipped.
		if (offsetSeconds == -1) {
			return;
		}

		if (fragment == null) {
			return;
		}

		final long now = currentTimeSeconds();
		// The EPG time is the device clock in seconds plus the offset, for example 1000 + 30 =
		// 1030.
		final long current_epg_time = now + offsetSeconds;

		String message = "[updateSeekBarProgress]" +
				" now=" + now +
				" offsetSeconds=" + offsetSeconds;

		liveEPGInfo.setCurrentTime(current_epg_time);

		if (liveEPGInfo.schedule != null) {

			final long start = liveEPGInfo.schedule.startTime;
			final long end = liveEPGInfo.schedule.endTime;
			// For a start of 1000, an end of 1600 and a time of 1300, this gives 300*100/600 = 50.
			// An end equal to start gives infinity or NaN.
			Double percentage = (current_epg_time - start) * 100.0 / (end - start);
			final int progress = percentage.intValue();
			// Negative progress, from a time before the program starts, is not applied. Values
			// over 100 are.
			if (progress >= 0) {
				fragment.playerView.setPlayerUiProgress(progress);
			}
		}
	}

	public static long currentTimeSeconds() {
		final Long currentTime = System.currentTimeMillis() / 1000;
		return currentTime.longValue();
	}


	/**
	 * Seek by an offset
	 *
	 * @param seconds offset in seconds to seek by
	 */
	public static void setSeekOffset(int seconds, LivePlayerFragment fragment) {
		if (fragment == null) {
			return;
		}
		// Only forward seeks are applied, and negative offsets are ignored.
		if (seconds < 0) {
			return;
		}

		fragment.playerView.setSeekbarMinPosition(seconds);
	}
}
