/*
 * Jackson TypeReference giving RecoverPasswordRequest its GvpResponse<Boolean> response type;
 * owner holds the creating request.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class RecoverPasswordTypeRef extends TypeReference<GvpResponse<Boolean>> {
	final RecoverPasswordRequest owner;

	RecoverPasswordTypeRef(RecoverPasswordRequest owner) {
		this.owner = owner;
	}
}
