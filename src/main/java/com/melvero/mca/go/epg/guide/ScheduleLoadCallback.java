/*
 * Turns a finished schedule query into a grid update. A non-empty list goes to showSchedules. A
 * null or empty one goes to showErrorPage, with the request start time and the fragment's current
 * genre.
 */
package com.melvero.mca.go.epg.guide;

import java.util.ArrayList;

import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Callback processor for EPG schedule queries.
 */
final class ScheduleLoadCallback implements ResultListener {
	final EpgFragment fragment;

	/**
	 * Request initial time.
	 */
	final long startTime;

	ScheduleLoadCallback(EpgFragment fragment, long startTime) {
		this.fragment = fragment;
		this.startTime = startTime;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object data) {
		// The cast expects the ArrayList of LiveSchedule that ScheduleLoader returns.
		ArrayList<LiveSchedule> cursor = (ArrayList<LiveSchedule>) data;
		if (cursor == null || cursor.size() == 0) {
			fragment.showErrorPage(startTime, fragment.genre);
		} else {
			fragment.showSchedules(cursor);
		}
	}

	@Override
	public final void onError(NetworkRequestException error) {
		// Response ignored.
	}
}
