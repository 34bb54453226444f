package com.melvero.mca.go.common.widgets.layouts.callbacks;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

/**
 * Receives actions on an L7DItem from a layout; position is the adapter position of the item.
 */
public interface L7DItemHandler {

    /**
     * Action to send on a {@link L7DItem}.
     * @param item      L7DItem
     * @param position  Adapter position
     * @param clicked   Content type clicked
     */
    public void onItemAction(L7DItem item, int position, ContentType clicked);
}
