/*
 * Click listener for VoDWithBgImageCoverLayout's container that reports the bound item to a
 * VoDItemHandler; since that layout tracks no list position or content type, it always passes -1
 * and ContentType.UNKNOWN.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VoDWithBgImageClickListener implements View.OnClickListener {

    final VoDWithBgImageCoverLayout layout;
    final VoDItemHandler            handler;
    final VoDItem                   item;

    VoDWithBgImageClickListener(VoDWithBgImageCoverLayout vodWithBgImageCoverLayout, VoDItemHandler vodItemHandler, VoDItem vodItem) {
        this.layout = vodWithBgImageCoverLayout;
        this.handler = vodItemHandler;
        this.item = vodItem;
    }

    @Override
    public final void onClick(View view) {
        // Without a handler the click does nothing.
        if (this.handler != null) {
            this.handler.onVoDItemAction(this.item, -1, ContentType.UNKNOWN);
        }
    }
}
