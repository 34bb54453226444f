/*
 * A Jackson TypeReference subclass whose getType() yields GvpResponse<Boolean>;
 * ChangePasswordRequest builds one to report its response type.
 */
package com.melvero.mca.gvpclient.registration;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

// Captures the generic response type for deserialization.
final class ChangePasswordTypeReference extends TypeReference<GvpResponse<Boolean>> {
    /**
     * Holds the request that built this reference; getType() does not read it.
     */
    final ChangePasswordRequest request;

    ChangePasswordTypeReference(ChangePasswordRequest changePasswordRequest) {
        this.request = changePasswordRequest;
    }
}
