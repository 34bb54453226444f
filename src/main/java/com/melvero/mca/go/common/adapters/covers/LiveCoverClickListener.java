/*
 * Click handler that posts a tapped live schedule to the content event bus. The post carries the
 * schedule's track id, the adapter's tracking source and section, the list position and the
 * content type; the adapter fields are read on each click rather than copied.
 */
package com.melvero.mca.go.common.adapters.covers;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class LiveCoverClickListener implements LiveScheduleHandler {
	final LiveCoverAdapter adapter;

	LiveCoverClickListener(final LiveCoverAdapter adapter) {
    	this.adapter = adapter;
	}
	
	@Override
	public final void onScheduleAction(final LiveSchedule liveSchedule, int position, final ContentType contentType) {
		ContentEventPoster.postLiveSchedule(liveSchedule, liveSchedule.getTrackID(), adapter.trackingSource,
				adapter.trackingSection, position, contentType);
	}
	
}
