/*
 * Captures the Jackson type GvpResponse of a GVPPaginatedList of ItaasSchedule for
 * ScheduleSearchRequest.getResponseType; the owner field keeps the request that created it.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ScheduleSearchType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> {
	final ScheduleSearchRequest owner;
	ScheduleSearchType(ScheduleSearchRequest owner) {
		super();
		this.owner = owner;
	}
}
