/*
 * Builds a POST to LoginUserPassword on AuthenticationService.svc/ with device type, instance id,
 * user name and password, and reports GvpResponse<AccessToken> as the response type.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

final public class UserPasswordLoginRequest extends BaseRequest<AccessToken> {

    public UserPasswordLoginRequest() {
    }

    public UserPasswordLoginRequest(GvpConfiguration config, String userName, String password) {
        super(config);

        this.servicePath = "AuthenticationService.svc/";
        this.url = "LoginUserPassword";
        this.method = "POST";
        this.params.put("deviceType", String.valueOf(settings.deviceType));
        this.params.put("instanceId", String.valueOf(settings.instanceId));
        // userName and password are both sensitive keys, so their values keep their case in the
        // signed query while the keys are lowercased, for example to "username".
        this.params.put("userName", userName);
        this.params.put("password", password);

        this.setRetryPolicy(new ConditionalRetryPolicy());
    }
    
    @Override
    public final Type getResponseType() {
        return new UserPasswordLoginTypeRef(this).getType();
    }
}
