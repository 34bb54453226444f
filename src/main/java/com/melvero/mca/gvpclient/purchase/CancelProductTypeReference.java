/*
 * A Jackson TypeReference subclass whose getType() yields GvpResponse<CancelProduct>, read from
 * its generic superclass; CancelProductRequest builds one to report its response type.
 */
package com.melvero.mca.gvpclient.purchase;

import com.melvero.mca.gvpclient.model.CancelProduct;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

// Captures the generic response type for deserialization.
final class CancelProductTypeReference extends TypeReference<GvpResponse<CancelProduct>> {
    /**
     * Holds the request that built this reference; getType() comes from the class's type argument
     * and does not read this field.
     */
    final CancelProductRequest request;

    CancelProductTypeReference(CancelProductRequest cancelProductRequest) {
        this.request = cancelProductRequest;
    }
}
