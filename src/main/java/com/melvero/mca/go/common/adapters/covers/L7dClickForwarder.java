/*
 * Turns a catch-up cover action in CoverAdapter into a posted L7D content event. The event carries
 * the item's track id and the adapter's current section id and category.
 */
package com.melvero.mca.go.common.adapters.covers;

import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

final class L7dClickForwarder implements L7DItemHandler {
	final CoverAdapter parent;
	
	L7dClickForwarder(final CoverAdapter parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onItemAction(final L7DItem l7dItem, final int position, final ContentType contentType) {
		
		// Both sectionId and category may be null if the adapter never received them.
		ContentEventPoster.postL7DItem(l7dItem,
										l7dItem.getTrackID(),
										parent.sectionId,
										parent.category,
										position,
										contentType);
	}

}
