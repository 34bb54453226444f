/*
 * A Jackson TypeReference subclass whose getType() yields GvpResponse<PurchaseResponse> from its
 * generic superclass; CreatePurchaseRequest builds one to report its response type.
 */
package com.melvero.mca.gvpclient.purchase;

import com.melvero.mca.gvpclient.model.PurchaseResponse;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

// Captures the generic response type for deserialization.
final class CreatePurchaseTypeReference extends TypeReference<GvpResponse<PurchaseResponse>> {
    /**
     * Holds the request that built this reference; getType() comes from the class's type argument,
     * not from this field.
     */
    final CreatePurchaseRequest request;

    CreatePurchaseTypeReference(CreatePurchaseRequest createPurchaseRequest) {
        this.request = createPurchaseRequest;
    }
}
