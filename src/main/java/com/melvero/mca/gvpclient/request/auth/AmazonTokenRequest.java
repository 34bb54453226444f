/*
 * Builds the GetAmazonToken request on AuthenticationService.svc/ for a session and reports
 * GvpResponse<AmazonToken> as its response type through AmazonTokenTypeRef.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AmazonToken;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

final public class AmazonTokenRequest extends BaseRequest<AmazonToken> {

	public AmazonTokenRequest() {
	}

	public AmazonTokenRequest(GvpSession session) {
		// The session constructor of BaseRequest also takes the session's access token, when there
		// is one, so it is appended and signed.
		super(session);
		this.servicePath = "AuthenticationService.svc/";
		this.url = "GetAmazonToken";
		this.setRetryPolicy(new ServerResponseRetryPolicy());
	}

	@Override
	public final Type getResponseType() {
		return new AmazonTokenTypeRef(this).getType();
	}
}
