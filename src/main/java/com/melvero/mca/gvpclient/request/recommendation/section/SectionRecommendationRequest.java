/*
 * Builds a page-of-sections recommendation call on the "page" endpoint with type REC_PAGE, limited
 * by maxSection through PaginatedSectionRequest, and compacts each ItaasSection of the response.
 * It sends the reference key, the device type, px_skip_compose False, a joined relation list, a
 * joined field list and the CA_RequiresPin attribute. It adds a commercial offer and a user header
 * when they are given. The cache key is read last, after all of these parameters are set.
 */
package com.melvero.mca.gvpclient.request.recommendation.section;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSection;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedSection;
import com.melvero.mca.gvpclient.request.recommendation.PaginatedSectionRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class SectionRecommendationRequest extends PaginatedSectionRequest {

	
	private static final String TAG = "a";

	/**
	 * Compacts every section of the received paginated section list.
	 */
	@Override
	public final void processOffline(Object responseData) {
		
		// The cast is unchecked: only GVPPaginatedSection is checked here, and an element that is
		// not a section fails inside the loop.
		final GVPPaginatedSection<ItaasSection> gvpPaginatedList = (GVPPaginatedSection<ItaasSection>) responseData; 
		
		// The items are held in sections, not list; null or empty sections skip compaction.
		if ((gvpPaginatedList != null) && (gvpPaginatedList.sections != null) && (gvpPaginatedList.sections.size() > 0)) {
			
			final String message = "[processOffline] compacting ItaasSection size=" + gvpPaginatedList.sections.size();
			
			for (final ItaasSection section : gvpPaginatedList.sections) {
				ItaasSection.compact(section);
			}
		}
	}
	
	public SectionRecommendationRequest() {
		super();
	}

	public SectionRecommendationRequest(GvpConfiguration config, String uxrefKey,
			long userId, String commercialOffer, int maxSection) {
		super(config, maxSection);

		this.url = "page";
		this.type = RecommType.REC_PAGE.value;

		// User ids of zero or below send no header; for example, 42 becomes "42".
		if (userId > 0) {
			this.addHeader("User_Id", ""
					+ userId);
		}

		// A null or empty commercial offer adds no ca_commercialoffer.
		if ((commercialOffer != null) && (!commercialOffer.isEmpty())) {
			this.params.put("ca_commercialoffer", commercialOffer);
		}

		this.params.put("px_uxr", config.getUxrefKey(uxrefKey));
		this.params.put("px_device_type", String.valueOf(config.deviceType));
		this.params.put("px_skip_compose", "False");

		final String[] includeRelationsSchedule = { "Genre",
				"ProductDependencies", "provider" };
		final String includeRelationsScheduleString = GvpStrings
				.joinSortedIgnoreCase(includeRelationsSchedule);
		this.params.put("includeRelations", includeRelationsScheduleString);

		final String[] fieldsSchedule = { "pid", "distributor", "SeriesId", "SeasonId", "CommercializationType",
				"title", "duration", "releasedate", "year", "AgeRatingPid",
				"description", "shortdescription", "availableuntil",
				"images.Cover", "images.VideoFrame", "images.Banner",
				"images.PortraitArt",};
		final String fieldsScheduleString = GvpStrings
				.joinSortedIgnoreCase(fieldsSchedule);
		this.params.put("fields", fieldsScheduleString);

		this.params.put("includeAttributes", "CA_RequiresPin");

		this.cacheKey = this.getCacheKeyString();
	}

	@Override
	public final Type getResponseType() {
		return (new SectionRecommendationType(this)).getType();
	}

}
