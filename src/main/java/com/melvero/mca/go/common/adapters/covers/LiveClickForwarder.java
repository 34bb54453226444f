/*
 * Turns a live cover action in CoverAdapter into a posted live-schedule event. The event carries
 * the schedule's track id and the adapter's section id and category, read when the action fires.
 */
package com.melvero.mca.go.common.adapters.covers;

import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class LiveClickForwarder implements LiveScheduleHandler {
	final CoverAdapter parent;
	
	LiveClickForwarder(final CoverAdapter parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onScheduleAction(final LiveSchedule liveSchedule, final int position, final ContentType contentType) {
		
		// The position passed here is the one the cover got at its last bind or time-tick refresh.
		ContentEventPoster.postLiveSchedule(liveSchedule,
											liveSchedule.getTrackID(),
											parent.sectionId,
											parent.category,
											position,
											contentType);
	}
	
}
