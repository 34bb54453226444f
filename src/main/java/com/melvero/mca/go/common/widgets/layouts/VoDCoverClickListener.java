/*
 * Click listener that VoDCoverLayout builds for its container; it keeps the item, list position
 * and content type from bind time and forwards them to the VoDItemHandler when the cover is
 * tapped.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VoDCoverClickListener implements View.OnClickListener {

    final VoDCoverLayout layout;
    final VoDItemHandler handler;
    final VoDItem        item;
    final int            position;
    final ContentType    contentType;

    VoDCoverClickListener(VoDCoverLayout vodCoverLayout, VoDItemHandler vodItemHandler, VoDItem vodItem, int position, ContentType contentType) {
        this.layout = vodCoverLayout;
        this.handler = vodItemHandler;
        this.item = vodItem;
        this.position = position;
        this.contentType = contentType;
    }

    @Override
    public final void onClick(View view) {
        // A null handler is allowed and turns the click into a no-op.
        if (this.handler != null) {
            this.handler.onVoDItemAction(this.item, this.position, this.contentType);
        }
    }
}
