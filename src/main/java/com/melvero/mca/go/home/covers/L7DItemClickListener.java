/*
 * Turns an action on an L7D cover into a content event through ContentEventPoster, tagged with the
 * source given at construction. The analytics content type is always null, and the linear index is
 * always sent as -1, whatever index the cover passes. The cover's own ContentType is passed on
 * unchanged.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

final class L7DItemClickListener implements L7DItemHandler {

	/** Owning adapter. */
	final CoverAdapter owner;

	/** Event source requirements. */
	final String source;

	/** Event source requirement */
	final AnalyticsEvent2 contentType;

	L7DItemClickListener(final CoverAdapter owner, final String source) {
		super();
		this.owner = owner;
		this.source = source;
		// No constructor parameter supplies this value, so every event carries null.
		this.contentType = null;
	}

	/* (non-Javadoc)
	 * @see com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler#onItemAction(com.melvero.mca.gvpclient.model.interfaces.L7DItem, int, com.melvero.mca.go.events.ContentType)
	 */
	@Override
	public final void onItemAction (final L7DItem item, final int linearIndex, final ContentType contentType) {
		// Posting the event
		ContentEventPoster.postL7DItem (item, item.getTrackID (), this.source, this.contentType, -1, contentType);
	}
}
