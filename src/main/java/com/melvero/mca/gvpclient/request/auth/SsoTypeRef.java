/*
 * Jackson TypeReference giving SsoRequest its GvpResponse<String> response type; owner holds the
 * creating request.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SsoTypeRef extends TypeReference<GvpResponse<String>> {
	final SsoRequest owner;

	SsoTypeRef(SsoRequest owner) {
		this.owner = owner;
	}
}
