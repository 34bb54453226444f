/*
 * Receives the outcomes of tag operations: the added item, the untag result, or an error code,
 * each with its TagType.
 */
package com.melvero.mca.go.mylist.callback;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.TagType;

public interface TagOperationListener {
    void onItemAdded(TagType tagType, SimpleItem simpleItem);
    void onToggled(TagType tagType, Boolean untagged);
    void onError(TagType tagType, int code);
}
