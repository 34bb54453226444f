/*
 * Captures GvpResponse<AccessToken> as a generic Type through Jackson's TypeReference for
 * TrustedDeviceLoginRequest.getResponseType; owner holds the request that created it.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class TrustedDeviceLoginTypeRef extends TypeReference<GvpResponse<AccessToken>> {
    final TrustedDeviceLoginRequest owner;

    TrustedDeviceLoginTypeRef(TrustedDeviceLoginRequest owner) {
        this.owner = owner;
    }
}
