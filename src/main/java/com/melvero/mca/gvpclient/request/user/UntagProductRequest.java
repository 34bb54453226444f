/*
 * Builds a call that removes a tag kind from one product, named by kind and id, and expects a
 * Boolean reply. It mirrors TagProductRequest without a tag value, with priority 0 and
 * server-response retries.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

public final class UntagProductRequest extends BaseRequest<Boolean> {

    public UntagProductRequest() {
    }

    public UntagProductRequest(GvpSession session, ProductType productType, long productId, TagType tagType) {
        super(session);
        servicePath = "UserService.svc/";
        url = "UntagProduct";
        // productType and tagType must be non-null because value() is called on each here;
        // productId is a primitive long.
        params.put("productType", String.valueOf(productType.value()));
        params.put("productId", String.valueOf(productId));
        params.put("tagType", String.valueOf(tagType.value()));
        setPriority(0);
        setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
    }

    @Override
    public final Type getResponseType() {
        return new UntagProductTypeReference(this).getType();
    }
}
