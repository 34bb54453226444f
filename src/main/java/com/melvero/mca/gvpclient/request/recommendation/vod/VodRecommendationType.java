/*
 * Captures the Jackson type GvpResponse of a GVPPaginatedList of ItaasVodCatalogItem.
 * VodRecommendationRequest.getResponseType returns it so that items are read as VOD catalog
 * entries.
 */
package com.melvero.mca.gvpclient.request.recommendation.vod;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class VodRecommendationType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>> {
	final VodRecommendationRequest owner;
	VodRecommendationType(VodRecommendationRequest owner) {
		super();
		this.owner = owner;
	}
}
