/*
 * Builds a call to the CancelProduct operation under PurchaseService.svc/. It packs the product
 * id, the numeric value of its product type and an optional pin into the inherited params as
 * strings, and sets a ConditionalRetryPolicy. getResponseType hands back
 * GvpResponse<CancelProduct>, taken from a TypeReference subclass, so the reply can be
 * deserialized into that model.
 */
package com.melvero.mca.gvpclient.purchase;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.model.CancelProduct;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;

public final class CancelProductRequest extends BaseRequest<CancelProduct> {
    public CancelProductRequest() {
    }

    public CancelProductRequest(GvpSession gvpSession, long productId, ProductType productType, String pin) {
        super(gvpSession);
        this.url = "CancelProduct";
        this.servicePath = "PurchaseService.svc/";
        this.params.put("productId", String.valueOf(productId));
        this.params.put("productTypeId", String.valueOf(productType.value()));
        // A null or empty pin adds no pin key at all, so the param is either present with text or
        // absent.
        if (pin != null && !pin.equals("")) {
            this.params.put("pin", pin);
        }
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new CancelProductTypeReference(this).getType();
    }
}
