/*
 * Builds a catalog-wide search through SearchRequest with a fixed set of fields and included
 * relations and no content filter, then compacts each catalog item of the paginated result. The
 * full constructor is private, so createCatalogSearch is the only way to get a configured
 * instance; the no-argument constructor leaves out the search parameters. getResponseType supplies
 * the Jackson type for a paginated list of ItaasGenericCatalogItem, which is the element type that
 * processOffline casts to.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;

import java.lang.reflect.Type;

public class CatalogSearchRequest extends SearchRequest {

	private static final String TAG = "a";
	
	/**
	 * Compacts every item of the received paginated list.
	 */
	@Override
	public final void processOffline(Object responseData) {
		
		// The cast is unchecked: only GVPPaginatedList is checked here, so an element of another
		// class fails with ClassCastException inside the loop.
		final GVPPaginatedList<ItaasGenericCatalogItem> gvpPaginatedList = (GVPPaginatedList<ItaasGenericCatalogItem>) responseData; 
		
		// A null response, a null list or an empty list leaves nothing to compact.
		if ((gvpPaginatedList != null) && (gvpPaginatedList.list != null) && (gvpPaginatedList.list.size() > 0)) {
			
			final String message = "[processOffline] compacting ItaasGenericCatalogItem size=" + gvpPaginatedList.list.size();
			
			for (final ItaasGenericCatalogItem item : gvpPaginatedList.list) {
				ItaasGenericCatalogItem.compact(item);
			}
		}
	}
	
	public CatalogSearchRequest() {
		super();
	}

	private CatalogSearchRequest(GvpConfiguration config, String query,
			PxFilter filter, String uxrefKey, long userId, String[] fields,
			String[] include, String commercialOffer, String subscriptions, int offset) {

		super(config, query, filter, uxrefKey, userId, fields, include,
				commercialOffer, subscriptions, offset);
	}

	public static CatalogSearchRequest createCatalogSearch(final GvpConfiguration config, final String query,
			final String uxrefKey, final long userId,final String commercialOffer, final String suscripciones, final int offset) {
		final String[] includeRelationsItaasCatalog = { "ProductDependencies", "Genre", "provider" };
		final String[] fieldsItaasCatalog = { "pid", "title", "duration", "CommercializationType", "distributor", "releasedate",
				"Start", "End", "LiveProgramPid", "liveChannelPid",
				"ChannelName", "images.PortraitArt", "images.Cover",
				"images.VideoFrame", "images.LandscapeCover", "images.Banner", 
				"AgeRatingPid"};
		// PX_FILTER_NONE makes SearchRequest omit px_filter, so the results are not narrowed to
		// one content kind.
		return new CatalogSearchRequest(
				config, query,
				PxFilter.PX_FILTER_NONE, uxrefKey, userId, fieldsItaasCatalog,
				includeRelationsItaasCatalog, commercialOffer, suscripciones, offset);
	}

	
	@Override
	public final Type getResponseType() {
		return (new CatalogSearchType(this)).getType();
	}

}
