/*
 * Receives the result of a tag-product request. On success it hands the returned SimpleItem to the
 * listener, then resets the user tag cache state and the user cache timestamps. On failure it
 * forwards the exception's code along with the tag type.
 */
package com.melvero.mca.go.mylist;

import com.melvero.mca.go.cache.UserCache;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mylist.callback.TagOperationListener;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class AddContentCallback extends GvpRequestListener {

    final ContentTagManager manager;
    final TagOperationListener callback;

    /**
     * Echoed back in every listener call, so one listener can tell which tag list a result belongs
     * to.
     */
    final TagType tagType;

    AddContentCallback(ContentTagManager manager, TagOperationListener callback, TagType tagType) {
        this.manager = manager;
        this.callback = callback;
        this.tagType = tagType;
    }

    @Override
    public final void onSuccess(Object payload) {
        SimpleItem simpleItem = (SimpleItem) payload;
        if (callback != null) {
            callback.onItemAdded(tagType, simpleItem);
        }

        // Runs whether or not a listener is set, so cached tag data is invalidated after every
        // accepted addition.
        UserTagCache.resetState();
        UserCache.resetTimestamps();
    }

    @Override
    public final void onFailure(NetworkRequestException exception) {
        int errorCode = exception.getCode();
        if (callback != null) {
            callback.onError(tagType, errorCode);
        }
    }
}
