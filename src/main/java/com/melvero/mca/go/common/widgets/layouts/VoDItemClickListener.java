/*
 * Click handler that forwards a captured VoDItem, its position and a ContentType to
 * VoDItemHandler.onVoDItemAction. It does nothing when the handler is null.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VoDItemClickListener implements View.OnClickListener {
    final LandscapeCoverLayout landscapeCoverLayout;
    final VoDItemHandler listener;
    final VoDItem item;
    final int position;
    final ContentType callback;

    VoDItemClickListener(LandscapeCoverLayout landscapeCoverLayout, VoDItemHandler listener, VoDItem item,
            int position, ContentType callback) {
        this.landscapeCoverLayout = landscapeCoverLayout;
        this.listener = listener;
        this.item = item;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Nothing on item is read before this call, so a null item reaches the handler instead of
        // throwing here.
        if (listener != null) {
            listener.onVoDItemAction(item, position, callback);
        }
    }
}
