/*
 * Click handler that posts a tapped VoD item to the content event bus. The post carries the item's
 * track id, the adapter's tracking source and section, the position and the content type, and it
 * reads the adapter fields on each click.
 */
package com.melvero.mca.go.common.adapters.covers;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VoDCoverClickListener implements VoDItemHandler {
	final VoDCoverAdapter adapter;

	VoDCoverClickListener(final VoDCoverAdapter adapter) {
    	this.adapter = adapter;
	}
	
	@Override
	public final void onVoDItemAction(final VoDItem vodItem, int position, final ContentType contentType) {
		ContentEventPoster.postVodItem(vodItem, vodItem.getTrackID(), adapter.trackingSource, adapter.trackingSection,
				position, contentType);
	}
	
}
