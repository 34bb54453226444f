/*
 * Turns a VoD or landscape cover action in CoverAdapter into a posted VoD content event. The event
 * carries the item's track id and the adapter's current section id and category.
 */
package com.melvero.mca.go.common.adapters.covers;

import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VodClickForwarder implements VoDItemHandler {
	final CoverAdapter parent;

	VodClickForwarder(final CoverAdapter parent) {
		this.parent = parent;
	}

	@Override
	public final void onVoDItemAction(final VoDItem vodItem, final int position, final ContentType contentType) {

		// One forwarder instance serves both the VoD and the landscape covers.
		ContentEventPoster.postVodItem(vodItem,
										vodItem.getTrackID(),
										parent.sectionId,
										parent.category,
										position,
										contentType);
	}
}
