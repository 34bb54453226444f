/*
 * Jackson type token whose getType() returns GvpResponse<GVPPaginatedList<ItaasSchedule>>, the
 * deserialization target of ScheduleRequest.
 */
package com.melvero.mca.gvpclient.request.base.category;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ScheduleTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> {
	/**
	 * The request this token was built for; getType() does not read it.
	 */
	final ScheduleRequest request;

	ScheduleTypeRef(ScheduleRequest request) {
		this.request=request;
	}
}
