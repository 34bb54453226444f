/*
 * Builds a SetMinimumAgeRating call under RegistrationService.svc/ from an age rating id and a
 * pin, plus the device type. It uses a ConditionalRetryPolicy at the default priority.
 * getResponseType reports GvpResponse<Boolean> through a TypeReference subclass.
 */
package com.melvero.mca.gvpclient.registration;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;

public final class SetMinimumAgeRatingRequest extends BaseRequest<Boolean> {
    public SetMinimumAgeRatingRequest() {
    }

    public SetMinimumAgeRatingRequest(GvpSession gvpSession, int ageRatingId, String pin) {
        super(gvpSession);
        this.servicePath = "RegistrationService.svc/";
        this.url = "SetMinimumAgeRating";
        // deviceType is read from the inherited settings field; the age rating id becomes a
        // decimal string, so 3 becomes "3".
        this.params.put("deviceType", String.valueOf(settings.deviceType));
        this.params.put("ageRatingId", String.valueOf(ageRatingId));
        // The pin is put without a null or empty check, unlike the purchase requests.
        this.params.put("pin", pin);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new SetMinimumAgeRatingTypeReference(this).getType();
    }
}
