/*
 * Captures GvpResponse<Boolean> as a generic Type through Jackson's TypeReference for
 * RecoverPasswordLinkRequest; owner holds the request that created it.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class RecoverPasswordLinkTypeRef extends TypeReference<GvpResponse<Boolean>> {
	final RecoverPasswordLinkRequest owner;

	RecoverPasswordLinkTypeRef(RecoverPasswordLinkRequest owner) {
		this.owner = owner;
	}
}
