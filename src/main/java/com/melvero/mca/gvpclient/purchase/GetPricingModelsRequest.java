/*
 * Builds a GetAvailablePricingModels call under PurchaseService.svc/ with the product id and
 * product type id as decimal string params. It sets a ConditionalRetryPolicy. getResponseType
 * yields GvpResponse<List<PricingModel>> through a TypeReference subclass.
 */
package com.melvero.mca.gvpclient.purchase;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;
import java.util.List;

public final class GetPricingModelsRequest extends BaseRequest<List<PricingModel>> {
    public GetPricingModelsRequest() {
    }

    public GetPricingModelsRequest(GvpSession gvpSession, long productId, long productTypeId) {
        super(gvpSession);
        this.url = "GetAvailablePricingModels";
        this.servicePath = "PurchaseService.svc/";
        this.params.put("productId", String.valueOf(productId));
        // productTypeId arrives as a raw long rather than a ProductType, so the caller passes the
        // numeric value directly.
        this.params.put("productTypeId", String.valueOf(productTypeId));
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new GetPricingModelsTypeReference(this).getType();
    }
}
