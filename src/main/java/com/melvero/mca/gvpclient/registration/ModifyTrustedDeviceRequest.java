/*
 * Builds a ModifyTrustedDevice call under RegistrationService.svc/ naming a device by type id and
 * id. It sends a friendly name and an enabled flag, and the token overload also adds a
 * notification token. Both constructors end with priority 0 and a ConditionalRetryPolicy.
 * getResponseType reports GvpResponse<Boolean>.
 */
package com.melvero.mca.gvpclient.registration;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;

public final class ModifyTrustedDeviceRequest extends BaseRequest<Boolean> {
    public ModifyTrustedDeviceRequest() {
    }

    /**
     * Chains to the boolean constructor with enabled fixed at true, then adds notificationToken as
     * given, null or empty included.
     */
    public ModifyTrustedDeviceRequest(GvpSession gvpSession, String trustedDeviceTypeId, String trustedDeviceId, String friendlyName, String notificationToken) {
        this(gvpSession, trustedDeviceTypeId, trustedDeviceId, friendlyName, true);
        this.params.put("notificationToken", notificationToken);
    }

    public ModifyTrustedDeviceRequest(GvpSession gvpSession, String trustedDeviceTypeId, String trustedDeviceId, String friendlyName, boolean enabled) {
        super(gvpSession);
        this.servicePath = "RegistrationService.svc/";
        this.url = "ModifyTrustedDevice";
        this.params.put("trustedDeviceTypeId", trustedDeviceTypeId);
        this.params.put("trustedDeviceId", trustedDeviceId);
        this.params.put("friendlyName", friendlyName);
        // enabled is sent as the string true or false.
        this.params.put("enabled", String.valueOf(enabled));
        setPriority(0);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new ModifyTrustedDeviceTypeReference(this).getType();
    }
}
