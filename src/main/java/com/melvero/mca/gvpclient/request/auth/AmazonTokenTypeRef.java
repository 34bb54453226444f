/*
 * Jackson TypeReference subclass whose getType() gives the full generic type
 * GvpResponse<AmazonToken>, which a plain Class object could not carry.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.model.AmazonToken;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class AmazonTokenTypeRef extends TypeReference<GvpResponse<AmazonToken>> {
	final AmazonTokenRequest owner;

	AmazonTokenTypeRef(AmazonTokenRequest owner) {
		this.owner = owner;
	}
}
