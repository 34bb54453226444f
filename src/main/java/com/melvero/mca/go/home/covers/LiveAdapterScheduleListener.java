/*
 * Default schedule handler for a LiveAdapter built with a page id and content type. Each action on
 * a live cover is posted as a live-schedule event through ContentEventPoster. Unlike
 * LiveScheduleClickListener, it forwards the cover's own linear index, and it reads the page id
 * and content type from the owning adapter when the event happens.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class LiveAdapterScheduleListener implements LiveScheduleHandler {

	/** Owning adapter. */
	final LiveAdapter owner;

	LiveAdapterScheduleListener(final LiveAdapter owner) {
		super();
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler#onScheduleAction(com.melvero.mca.gvpclient.model.LiveSchedule, int, com.melvero.mca.go.events.ContentType)
	 */
	@Override
	public final void onScheduleAction (final LiveSchedule schedule, final int linearIndex, final ContentType contentType) {
		// Callback
		ContentEventPoster.postLiveSchedule (schedule, schedule.getTrackID(), this.owner.pageId, this.owner.contentType, linearIndex, contentType);
	}
}
