/*
 * Posts a live-schedule event through ContentEventPoster when a live cover reports an action,
 * using the source string given at construction. The analytics content type is always null, and
 * the linear index is always sent as -1, whatever index the cover supplies. The cover's own
 * ContentType is passed through unchanged.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class LiveScheduleClickListener implements LiveScheduleHandler {

	/** Owning adapter. */
	final CoverAdapter owner;

	/** Event source requirements. */
	final String source;

	/** Event source requirement */
	final AnalyticsEvent2 contentType;

	LiveScheduleClickListener(final CoverAdapter owner, final String source) {
		super();
		this.owner = owner;
		this.source = source;
		// No constructor parameter supplies this value, so every posted event carries null.
		this.contentType = null;
	}

	/* (non-Javadoc)
	 * @see com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler#onScheduleAction(com.melvero.mca.gvpclient.model.LiveSchedule, int, com.melvero.mca.go.events.ContentType)
	 */
	@Override
	public final void onScheduleAction (final LiveSchedule schedule, final int linearIndex, final ContentType contentType) {
		// Callback
		ContentEventPoster.postLiveSchedule (schedule, schedule.getTrackID(), this.source, this.contentType, -1, contentType);
	}
}
