/*
 * Subclasses Jackson's TypeReference so getType() returns GvpResponse<List<ItaasSchedule>> with
 * its generic argument kept; owner stores the ScheduleDetailRequest that made it.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class ScheduleDetailRequestType extends TypeReference<GvpResponse<List<ItaasSchedule>>> {
    final ScheduleDetailRequest owner;

    ScheduleDetailRequestType(ScheduleDetailRequest owner) {
        super();
        this.owner = owner;
    }
}
