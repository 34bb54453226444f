/*
 * Runs the remove-from-tag flow in two steps. When a GVP session is ready, onSessionReady sends an
 * UntagProductRequest for the stored product type, item key and tag type, and a
 * RemoveContentCallback reports its outcome. A session failure goes straight to the listener's
 * onError with the exception's code, and no request is made.
 */
package com.melvero.mca.go.mylist;

import com.melvero.mca.go.mylist.callback.TagOperationListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.user.UntagProductRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public final class RemoveFromTagCallback implements SessionListener {

    final ContentTagManager manager;
    final TagOperationListener callback;

    final TagType tagType;
    final long itemKey;
    final ProductType productType;

    public RemoveFromTagCallback(ContentTagManager manager, TagOperationListener callback, TagType tagType, long itemKey, ProductType productType) {
        this.manager = manager;
        this.callback = callback;

        this.tagType = tagType;
        this.itemKey = itemKey;
        this.productType = productType;
    }

    @Override
    public final void onSessionError(NetworkRequestException exception) {
        int errorCode = exception.getCode();
        if (callback != null) {
            callback.onError(tagType, errorCode);
        }
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        // Unlike tagging, untagging takes no payload; only the item key, product type and tag type
        // identify what to remove.
        UntagProductRequest request = new UntagProductRequest(session, productType, itemKey, tagType);
        // The listener and tag type travel on unchanged, so one TagOperationListener receives both
        // session and request outcomes.
        GVPClient.executeRequestWithListener(request, new RemoveContentCallback(manager, callback, tagType));
    }
}
