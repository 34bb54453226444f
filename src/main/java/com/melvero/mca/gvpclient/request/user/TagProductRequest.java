/*
 * Builds a call that tags one product, named by kind and id, with a tag kind and value, and
 * expects a SimpleItem back. Enums go out as numeric values; priority is 0 and retries use the
 * server-response policy.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

public final class TagProductRequest extends BaseRequest<SimpleItem> {

    public TagProductRequest() {
    }

    public TagProductRequest(GvpSession session, ProductType productType, long productId, TagType tagType, Object tagValue) {
        super(session);
        servicePath = "UserService.svc/";
        url = "TagProduct";
        params.put("productType", String.valueOf(productType.value()));
        params.put("productId", String.valueOf(productId));
        params.put("tagType", String.valueOf(tagType.value()));
        // tagValue may be any object; String.valueOf sends its toString text, and a null value
        // becomes the text "null".
        params.put("tagValue", String.valueOf(tagValue));
        setPriority(0);
        setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
    }

    @Override
    public final Type getResponseType() {
        return new TagProductTypeReference(this).getType();
    }
}
