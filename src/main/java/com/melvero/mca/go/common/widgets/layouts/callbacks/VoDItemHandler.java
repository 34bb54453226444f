package com.melvero.mca.go.common.widgets.layouts.callbacks;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

/**
 * Receives actions on a VoDItem from a layout, with its adapter position and what was clicked.
 */
public interface VoDItemHandler {

	/**
	 * Action to send on a {@link VoDItem}.
	 * @param item      VoDItem
	 * @param position  Adapter position
	 * @param clicked   Content type clicked
	 */
	public void onVoDItemAction(VoDItem item, int position, ContentType clicked);
}
