/*
 * Captures the Jackson type GvpResponse of a GVPPaginatedSection of ItaasSection, so
 * SectionRecommendationRequest.getResponseType yields a type whose body carries sections rather
 * than a flat list.
 */
package com.melvero.mca.gvpclient.request.recommendation.section;

import com.melvero.mca.gvpclient.model.itaas.ItaasSection;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedSection;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SectionRecommendationType extends TypeReference<GvpResponse<GVPPaginatedSection<ItaasSection>>> {
	final SectionRecommendationRequest owner;
	SectionRecommendationType(SectionRecommendationRequest owner) {
		super();
		this.owner = owner;
	}
}
