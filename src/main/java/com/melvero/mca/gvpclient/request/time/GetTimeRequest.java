/*
 * Builds a time-service call that needs only configuration, not a session, and names its generic
 * response type through a companion type reference.
 */
package com.melvero.mca.gvpclient.request.time;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

public final class GetTimeRequest extends BaseRequest<Long> {

    public GetTimeRequest() {
    }

    public GetTimeRequest(GvpConfiguration settings) {
        super(settings);
        servicePath = "TimeService.svc/";
        url = "GetTime";
        // String.valueOf renders the configured device type as the text sent with the call.
        params.put("deviceType", String.valueOf(settings.deviceType));
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new GetTimeTypeReference(this).getType();
    }
}
