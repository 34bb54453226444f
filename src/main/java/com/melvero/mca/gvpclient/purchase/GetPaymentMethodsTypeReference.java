/*
 * A Jackson TypeReference subclass whose getType() yields GvpResponse<List<PaymentMethod>>,
 * element type included, from its generic superclass; GetPaymentMethodsRequest builds one to
 * report its response type.
 */
package com.melvero.mca.gvpclient.purchase;

import com.melvero.mca.gvpclient.model.PaymentMethod;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

// Captures the generic response type for deserialization.
final class GetPaymentMethodsTypeReference extends TypeReference<GvpResponse<List<PaymentMethod>>> {
    /**
     * Holds the request that built this reference; getType() does not read it.
     */
    final GetPaymentMethodsRequest request;

    GetPaymentMethodsTypeReference(GetPaymentMethodsRequest getPaymentMethodsRequest) {
        this.request = getPaymentMethodsRequest;
    }
}
