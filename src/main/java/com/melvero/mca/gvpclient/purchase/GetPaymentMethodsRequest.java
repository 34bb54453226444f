/*
 * Builds a GetAvailablePaymentMethods call under PurchaseService.svc/ with a single param, the
 * product id as a decimal string, so 42 becomes "42". getResponseType yields
 * GvpResponse<List<PaymentMethod>>, keeping the list's element type that a plain Class object
 * would lose to erasure.
 */
package com.melvero.mca.gvpclient.purchase;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.model.PaymentMethod;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;
import java.util.List;

public final class GetPaymentMethodsRequest extends BaseRequest<List<PaymentMethod>> {
    public GetPaymentMethodsRequest() {
    }

    public GetPaymentMethodsRequest(GvpSession gvpSession, long productId) {
        super(gvpSession);
        this.url = "GetAvailablePaymentMethods";
        this.servicePath = "PurchaseService.svc/";
        this.params.put("productId", String.valueOf(productId));
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new GetPaymentMethodsTypeReference(this).getType();
    }
}
