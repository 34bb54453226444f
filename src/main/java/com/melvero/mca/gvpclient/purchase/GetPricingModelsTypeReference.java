/*
 * A Jackson TypeReference subclass whose getType() yields GvpResponse<List<PricingModel>>, element
 * type included, from its generic superclass; GetPricingModelsRequest builds one to report its
 * response type.
 */
package com.melvero.mca.gvpclient.purchase;

import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

// Captures the generic response type for deserialization.
final class GetPricingModelsTypeReference extends TypeReference<GvpResponse<List<PricingModel>>> {
    /**
     * Holds the request that built this reference; getType() does not read it.
     */
    final GetPricingModelsRequest request;

    GetPricingModelsTypeReference(GetPricingModelsRequest getPricingModelsRequest) {
        this.request = getPricingModelsRequest;
    }
}
