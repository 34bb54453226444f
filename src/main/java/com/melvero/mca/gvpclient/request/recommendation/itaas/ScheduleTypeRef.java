/*
 * Subclasses Jackson's TypeReference so that getType returns
 * GvpResponse<GVPPaginatedList<ItaasSchedule>>, the generic type that
 * ScheduleRequest.getResponseType hands over for deserialization.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ScheduleTypeRef
    extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>>
{
  final ScheduleRequest request;

  ScheduleTypeRef(ScheduleRequest request) {
    this.request = request;
  }
}
