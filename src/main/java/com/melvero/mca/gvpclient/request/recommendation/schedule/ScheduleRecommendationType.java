/*
 * Captures the Jackson type GvpResponse of a GVPPaginatedList of ItaasSchedule.
 * ScheduleRecommendationRequest.getResponseType returns it so that the body is read with its
 * schedule items.
 */
package com.melvero.mca.gvpclient.request.recommendation.schedule;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ScheduleRecommendationType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> {
	final ScheduleRecommendationRequest owner;
	ScheduleRecommendationType(ScheduleRecommendationRequest owner) {
		super();
		this.owner = owner;
	}
}
