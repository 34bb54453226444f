package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * externalAuth is a boxed Boolean that defaults to false, but it can still be null if the response
 * sets it to null; check it before unboxing.
 */
public class Sso {
	
	/** The external auth. */
	@Key("EXTERNAL_AUTH")
	public Boolean externalAuth = false;
	
	/** The external auth tv register url. */
	@Key("EXTERNAL_AUTH_TV_REGISTER")
	public String externalAuthTVRegisterUrl;
	
	/** The external auth password recovery url. */
	@Key("EXTERNAL_AUTH_PASSWORD_RECOVERY")
	public String externalAuthPasswordRecoveryUrl;
	
	/** The external auth password change url. */
	@Key("EXTERNAL_AUTH_PASSWORD_CHANGE")
	public String externalAuthPasswordChangeUrl;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The labels drop the "Url" suffix of the field names.
		final StringBuilder builder = new StringBuilder();
		builder.append("Sso [ externalAuth=");
		builder.append(externalAuth);
		builder.append(", externalAuthTVRegister=");
		builder.append(externalAuthTVRegisterUrl);
		builder.append(", externalAuthPasswordRecovery=");
		builder.append(externalAuthPasswordRecoveryUrl);
		builder.append(", externalAuthPasswordChange=");
		builder.append(externalAuthPasswordChangeUrl);
		builder.append("]");
		return builder.toString();
	}
}
