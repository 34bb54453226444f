package com.melvero.mca.go.common.widgets.layouts.callbacks;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Receives actions on a LIVE schedule from a layout, with its adapter position and what was
 * clicked.
 */
public interface LiveScheduleHandler {

	/**
	 * Action to send on a LIVE schedule.
	 * @param schedule  Schedule
	 * @param position  Adapter position
	 * @param clicked   Content type clicked
	 */
	public void onScheduleAction(LiveSchedule schedule, int position, ContentType clicked);
}
