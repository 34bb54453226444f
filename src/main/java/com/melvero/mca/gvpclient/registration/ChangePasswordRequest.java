/*
 * Builds a POST to ChangePassword under RegistrationService.svc/ carrying the current and new
 * password as params. It runs at priority 0 with a ConditionalRetryPolicy. getResponseType reports
 * GvpResponse<Boolean> via a TypeReference subclass.
 */
package com.melvero.mca.gvpclient.registration;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;

public final class ChangePasswordRequest extends BaseRequest<Boolean> {
    public ChangePasswordRequest() {
    }

    public ChangePasswordRequest(GvpSession gvpSession, String currentPassword, String newPassword) {
        super(gvpSession);
        this.servicePath = "RegistrationService.svc/";
        this.url = "ChangePassword";
        // Every other request class here leaves method at the BaseRequest default; this one sets
        // POST.
        this.method = "POST";
        this.params.put("currentPassword", currentPassword);
        this.params.put("newPassword", newPassword);
        setPriority(0);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new ChangePasswordTypeReference(this).getType();
    }
}
