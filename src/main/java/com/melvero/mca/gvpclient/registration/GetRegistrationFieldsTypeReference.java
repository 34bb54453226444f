/*
 * A Jackson TypeReference subclass whose getType() yields GvpResponse<List<Field>>, element type
 * included, from its generic superclass; GetRegistrationFieldsRequest builds one to report its
 * response type.
 */
package com.melvero.mca.gvpclient.registration;

import com.melvero.mca.gvpclient.model.Field;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

// Captures the generic response type for deserialization.
final class GetRegistrationFieldsTypeReference extends TypeReference<GvpResponse<List<Field>>> {
    /**
     * Holds the request that built this reference; getType() does not read it.
     */
    final GetRegistrationFieldsRequest request;

    GetRegistrationFieldsTypeReference(GetRegistrationFieldsRequest getRegistrationFieldsRequest) {
        this.request = getRegistrationFieldsRequest;
    }
}
