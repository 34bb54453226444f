package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/** Captures the generic response type used to deserialize the schedule search response. */
final class ScheduleTypeToken extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> {
	/**
	 * Held only to tie the token to its request; it plays no part in getType().
	 */
	final ScheduleSearch owner;
	ScheduleTypeToken(ScheduleSearch owner) {
		this.owner = owner;
	}
}
