/*
 * Click handler that forwards a fixed L7DItem, its list position and a ContentType to an
 * L7DItemHandler. When the handler is null, the click does nothing.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

/**
 * Listener for L7D Items
 */
final class L7DItemClickListener implements View.OnClickListener {
    final L7DCoverLayout l7DCoverLayout;
    final L7DItemHandler listener;
    final L7DItem item;
    /**
     * Passed back exactly as given, with no range check, so it must be the index the handler
     * expects.
     */
    final int position;
    final ContentType callback;

    L7DItemClickListener(L7DCoverLayout l7DCoverLayout, L7DItemHandler listener, L7DItem item, int position,
            ContentType callback) {
        this.l7DCoverLayout = l7DCoverLayout;
        this.listener = listener;
        this.item = item;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // A null handler is accepted at construction; this check turns such clicks into no-ops
        // instead of a NullPointerException.
        if (listener != null) {
            listener.onItemAction(item, position, callback);
        }
    }
}
