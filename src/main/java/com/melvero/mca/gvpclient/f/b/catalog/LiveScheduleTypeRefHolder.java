/*
 * Jackson TypeReference subclass whose getType yields GvpResponse<GVPPaginatedList<ItaasSchedule>>
 * for a live schedule search. The owner field holds the requesting LiveScheduleRequest.
 */
package com.melvero.mca.gvpclient.f.b.catalog;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class LiveScheduleTypeRefHolder extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> {
    final LiveScheduleRequest owner;

    LiveScheduleTypeRefHolder(LiveScheduleRequest liveScheduleRequest) {
        this.owner = liveScheduleRequest;
    }
}
