/*
 * Jackson TypeReference subclass whose getType yields GvpResponse<GVPPaginatedList<ItaasSchedule>>
 * for paged schedule results. The owner field holds the PagedScheduleRequest that created it.
 */
package com.melvero.mca.gvpclient.f.b.schedules;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class PagedScheduleTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> {
    final PagedScheduleRequest owner;

    PagedScheduleTypeRef(PagedScheduleRequest pagedScheduleRequest) {
        this.owner = pagedScheduleRequest;
    }
}
