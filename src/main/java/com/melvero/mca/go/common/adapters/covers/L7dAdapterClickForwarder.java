/*
 * Turns an action on an L7D cover into a posted content event. The event carries the item's track
 * id, plus the section id and category read from the L7dCoverAdapter at the moment of the action.
 */
package com.melvero.mca.go.common.adapters.covers;

import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

final class L7dAdapterClickForwarder implements L7DItemHandler {
	final L7dCoverAdapter parent;
	
	L7dAdapterClickForwarder(final L7dCoverAdapter parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onItemAction(final L7DItem l7dItem, final int position, final ContentType contentType) {
		
		// The position and content type come from the cover exactly as it reported them.
		ContentEventPoster.postL7DItem(l7dItem,
										l7dItem.getTrackID(),
										parent.sectionId,
										parent.category,
										position,
										contentType);
	}

}
