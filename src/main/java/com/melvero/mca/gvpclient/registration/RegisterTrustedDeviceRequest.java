/*
 * Builds a RegisterTrustedDevice call under RegistrationService.svc/ carrying a device type id, a
 * device id and a friendly name. An overload also adds a notification token when one is present.
 * It uses a ConditionalRetryPolicy, and getResponseType reports GvpResponse<Boolean> through a
 * TypeReference subclass.
 */
package com.melvero.mca.gvpclient.registration;

import android.text.TextUtils;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;

public final class RegisterTrustedDeviceRequest extends BaseRequest<Boolean> {
    public RegisterTrustedDeviceRequest() {
    }

    /**
     * Unlike ModifyTrustedDeviceRequest, it sends no enabled flag and sets no priority, so
     * priority stays at the BaseRequest default.
     */
    public RegisterTrustedDeviceRequest(GvpSession gvpSession, String trustedDeviceTypeId, String trustedDeviceId, String friendlyName) {
        super(gvpSession);
        this.servicePath = "RegistrationService.svc/";
        this.url = "RegisterTrustedDevice";
        this.params.put("trustedDeviceTypeId", trustedDeviceTypeId);
        this.params.put("trustedDeviceId", trustedDeviceId);
        this.params.put("friendlyName", friendlyName);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    /**
     * Runs the four-argument constructor first, so the base params and retry policy are in place
     * before the token is considered.
     */
    public RegisterTrustedDeviceRequest(GvpSession gvpSession, String trustedDeviceTypeId, String trustedDeviceId, String friendlyName, String notificationToken) {
        this(gvpSession, trustedDeviceTypeId, trustedDeviceId, friendlyName);
        // TextUtils.isEmpty is true for null or zero length, so in either case no
        // notificationToken key is added.
        if (!TextUtils.isEmpty(notificationToken)) {
            this.params.put("notificationToken", notificationToken);
        }
    }

    @Override
    public final Type getResponseType() {
        return new RegisterTrustedDeviceTypeReference(this).getType();
    }
}
