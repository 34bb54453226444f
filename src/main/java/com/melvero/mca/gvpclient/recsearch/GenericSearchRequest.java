/*
 * Builds a search or recommendation query by first building a GenericCatalogRequest for the VOD
 * catalog and copying its URL and parameters, then adding personalization parameters and a user
 * header. Two static factories choose the recommendation type and the defaults. createSearch uses
 * REC_SEARCH with no content id. createRecommendation takes the type from the caller and uses
 * offset 0, no subscriptions and a false schedules flag. The cache key is taken last, after all
 * parameters are in place, and processOffline compacts each ItaasGenericCatalogItem of the
 * paginated result.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.f.b.catalog.GenericCatalogRequest;
import com.melvero.mca.gvpclient.request.recommendation.PaginatedListRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;

import java.lang.reflect.Type;
import java.util.Map;

public class GenericSearchRequest extends PaginatedListRequest {
	private static final String TAG = "i";
	
	/**
	 * These are null defaults: a null content id makes the constructor skip px_content_id, and
	 * null subscriptions are passed to GenericCatalogRequest as they are.
	 */
	private static final String DEFAULT_COMMERCIAL_OFFER = null;
	private static final String DEFAULT_CONTENT_ID = null;
	private static final String DEFAULT_SUBSCRIPTIONS = null;
	
	
	/**
	 * Compacts every item of the received paginated list.
	 */
	@Override
	public final void processOffline(Object responseData) {
		
		final GVPPaginatedList<ItaasGenericCatalogItem> gvpPaginatedList = (GVPPaginatedList<ItaasGenericCatalogItem>) responseData; 
		
		// Nothing is compacted for a null response, a null list or an empty list.
		if ((gvpPaginatedList != null) && (gvpPaginatedList.list != null) && (gvpPaginatedList.list.size() > 0)) {
			
			final String message = "[processOffline] compacting ItaasGenericCatalogItem size=" + gvpPaginatedList.list.size();
			
			for (final ItaasGenericCatalogItem item : gvpPaginatedList.list) {
				ItaasGenericCatalogItem.compact(item);
			}
		}
	}
	
	public GenericSearchRequest() {
		super();
	}

	private GenericSearchRequest(GvpConfiguration config, RecommType recommTupe, String query,
								 String sortOrder, String[] fields, boolean sectionSchedulesSchedule, String uxrefKey, String contendIdRef, long userId, 
								 String commercialOffer, String subscriptions, int offset, int pageSize) {
		super(config);

		GenericCatalogRequest gcr = GenericCatalogRequest.forVodCatalog(config, query, fields, sortOrder, sectionSchedulesSchedule, commercialOffer, subscriptions, offset, pageSize);
		
		this.url = gcr.getUrl();
		this.type = recommTupe.value;

		if (userId > 0) {
			this.addHeader("User_Id", ""
					+ userId);
		}

		final Map<String, String> params = gcr.getParams();
		// The catalog request's parameters go in first, so the px_uxr and px_device_type puts that
		// follow overwrite any keys of the same name that it supplied.
		this.params.putAll(params);

		this.params.put("px_uxr", config.getUxrefKey(uxrefKey));
		this.params.put("px_device_type", String.valueOf(config.deviceType));
		
		// px_order is sent only for the personal sort, compared ignoring case, and it keeps the
		// caller's casing; any other order is only passed to GenericCatalogRequest.
		if (sortOrder != null && sortOrder.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())) {
			this.params.put("px_order", sortOrder);
		}
		
		// A null or empty content id adds no px_content_id.
		if (contendIdRef != null && !contendIdRef.equals(""))
			this.params.put("px_content_id", contendIdRef);

		this.cacheKey = this.getCacheKeyString();
	}

	@Override
	public final Type getResponseType() {
		return (new GenericSearchType(this)).getType();
	}
	
	
	
	
	public static GenericSearchRequest createSearch(final GvpConfiguration config, final String query, final String [] fields, final String sortOrder,
			final boolean sectionSchedulesSchedule, final String uxrefKey, final long userId, final String commercialOffer, final String suscripciones,
			final int offset, final int limit) {

		return new GenericSearchRequest(
				config, RecommType.REC_SEARCH, query, sortOrder, fields, sectionSchedulesSchedule, uxrefKey, DEFAULT_CONTENT_ID, userId, commercialOffer, suscripciones, offset, limit
		);
	}
	
	
	
	public static GenericSearchRequest createRecommendation(final GvpConfiguration config, RecommType recommType, final String query, final String [] fields, final String sortOrder,
			final String uxrefKey, final String contendIdRef, final long userId, final String commercialOffer, final int limit) {

		return new GenericSearchRequest(
				config, recommType, query, sortOrder, fields, false, uxrefKey, contendIdRef, userId, commercialOffer, DEFAULT_SUBSCRIPTIONS, 0, limit
		);
	}
	
}
