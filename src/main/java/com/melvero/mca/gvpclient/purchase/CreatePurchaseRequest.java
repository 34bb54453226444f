/*
 * Builds a CreatePurchase call under PurchaseService.svc/ from a product id, a pricing model id, a
 * payment type and a product type, each turned into a string param, plus an optional pin. It sets
 * a ConditionalRetryPolicy. getResponseType returns GvpResponse<PurchaseResponse> through a
 * TypeReference subclass so the base class can deserialize the reply.
 */
package com.melvero.mca.gvpclient.purchase;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.model.PurchaseResponse;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;

public final class CreatePurchaseRequest extends BaseRequest<PurchaseResponse> {
    public CreatePurchaseRequest() {
    }

    public CreatePurchaseRequest(GvpSession gvpSession, long productId, long pricingModelId, PaymentType paymentType, ProductType productType, String pin) {
        super(gvpSession);
        this.url = "CreatePurchase";
        this.servicePath = "PurchaseService.svc/";
        this.params.put("productId", String.valueOf(productId));
        this.params.put("pricingModelId", String.valueOf(pricingModelId));
        this.params.put("paymentType", String.valueOf(paymentType.value()));
        // The key here is productType, while CancelProductRequest sends the same kind of value
        // under productTypeId.
        this.params.put("productType", String.valueOf(productType.value()));
        // A null or empty pin leaves the pin key out entirely.
        if (pin != null && !pin.equals("")) {
            this.params.put("pin", pin);
        }
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new CreatePurchaseTypeReference(this).getType();
    }
}
