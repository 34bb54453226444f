/*
 * Runs the add-to-tag flow in two steps. Once a GVP session is ready, onSessionReady builds a
 * TagProductRequest from the stored product type, item key, tag type and payload, and runs it with
 * an AddContentCallback, which reports the final result. If no session can be obtained, the
 * listener gets onError with the exception's code and no request is sent.
 */
package com.melvero.mca.go.mylist;

import com.melvero.mca.go.mylist.callback.TagOperationListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.user.TagProductRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public final class AddToTagCallback implements SessionListener {

    final ContentTagManager manager;
    final TagOperationListener callback;

    final TagType tagType;
    final long itemKey;
    final ProductType productType;

    /**
     * Passed through unchanged to TagProductRequest; this class never reads or checks it.
     */
    final Object payload;

    public AddToTagCallback(ContentTagManager manager, TagOperationListener callback, TagType tagType, long itemKey, ProductType productType, Object payload) {
        this.manager = manager;
        this.callback = callback;

        this.tagType = tagType;
        this.itemKey = itemKey;
        this.productType = productType;

        this.payload = payload;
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
        TagProductRequest request = new TagProductRequest(session, productType, itemKey, tagType, payload);
        // The same listener and tag type are handed on, so session errors and request outcomes
        // both reach one TagOperationListener.
        GVPClient.executeRequestWithListener(request, new AddContentCallback(manager, callback, tagType));
    }
}
