/*
 * Carries GvpResponse<List<ItaasSchedule>> as a TypeReference type argument so that getType() can
 * return it at runtime; owner holds the ScheduleListRequest that created it.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class ScheduleListRequestType extends TypeReference<GvpResponse<List<ItaasSchedule>>> {
    final ScheduleListRequest owner;

    ScheduleListRequestType(ScheduleListRequest owner) {
        super();
        this.owner = owner;
    }
}
