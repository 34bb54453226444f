/*
 * Sends acceptance of the agreements for a set of service ids, packing the ids into one parameter,
 * and points response parsing at a companion type reference.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AcceptServices;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.List;

public final class AcceptServicesAgreementRequest extends BaseRequest<List<AcceptServices>> {

    public AcceptServicesAgreementRequest() {
    }

    public AcceptServicesAgreementRequest(GvpSession session, long[] serviceIds) {
        super(session);
        servicePath = "UserService.svc/";
        url = "AcceptServicesAgreement";
        // All ids travel as a single string joined by GvpStrings rather than as repeated
        // parameters.
        params.put("serviceIds", GvpStrings.joinLongs(serviceIds));
        setPriority(0);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new AcceptServicesTypeReference(this).getType();
    }
}
