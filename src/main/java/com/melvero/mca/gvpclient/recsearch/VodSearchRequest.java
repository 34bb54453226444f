/*
 * Builds VOD searches through SearchRequest and compacts each ItaasVodCatalogItem of the paginated
 * result. Two factories share the private constructor. createVodSearch uses PX_FILTER_VOD, asks
 * for artwork, duration and commercialization fields, and includes the dependency, genre and
 * provider relations. createLast7DaysSearch uses PX_FILTER_L7D, asks for release date, distributor
 * and two image fields, and includes only product dependencies. Both report the same response
 * type, a paginated list of ItaasVodCatalogItem.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;

import java.lang.reflect.Type;

public class VodSearchRequest extends SearchRequest {
	
	private static final String TAG = "g";
	
	/**
	 * Compacts every item of the received paginated list.
	 */
	@Override
	public final void processOffline(Object responseData) {
		
		// The cast is unchecked, so an element that is not an ItaasVodCatalogItem fails with
		// ClassCastException inside the loop.
		final GVPPaginatedList<ItaasVodCatalogItem> gvpPaginatedList = (GVPPaginatedList<ItaasVodCatalogItem>) responseData; 
		
		// Null or empty results leave nothing to compact.
		if ((gvpPaginatedList != null) && (gvpPaginatedList.list != null) && (gvpPaginatedList.list.size() > 0)) {
			
			final String message = "[processOffline] compacting ItaasVodCatalogItem size=" + gvpPaginatedList.list.size();
			
			for (final ItaasVodCatalogItem item : gvpPaginatedList.list) {
				ItaasVodCatalogItem.compact(item);
			}
		}
	}
	
	public VodSearchRequest() {
		super();
	}

	private VodSearchRequest(GvpConfiguration config, String query,
			PxFilter filter, String uxrefKey, long userId, String[] fields,
			String[] include, String commercialOffer, String subscriptions, int offset) {

		super(config, query, filter, uxrefKey, userId, fields, include,
				commercialOffer, subscriptions, offset);
	}

	public static VodSearchRequest createVodSearch(final GvpConfiguration config, final String query,
			final String uxrefKey, final long userId,final String commercialOffer, final String suscripciones, final int offset) {
		final String[] fieldsItaasVod = { "pid", "title", "duration", "CommercializationType",
				"images.Banner", "images.Cover", "images.LandscapeCover", "images.PortraitArt" };
		final String[] includeRelationsItaasVod = { "ProductDependencies", "Genre", "provider" };
		// PX_FILTER_VOD is neither null nor NONE, so SearchRequest adds it as px_filter.
		return new VodSearchRequest(
				config, query,
				PxFilter.PX_FILTER_VOD, uxrefKey, userId, fieldsItaasVod,
				includeRelationsItaasVod, commercialOffer, suscripciones, offset);
	}

	
	public static VodSearchRequest createLast7DaysSearch(final GvpConfiguration config, final String query,
			final String uxrefKey, final long userId,final String commercialOffer, final String suscripciones, final int offset) {
		final String[] includeRelationsItaasCatalog = { "ProductDependencies" };
		final String[] fieldsItaasCatalog = { "releasedate", "distributor", "pid", "title", "CommercializationType" , 
				"images.VideoFrame", "images.Banner"
		};
		// This uses the same constructor as createVodSearch; only the filter, the field list and
		// the relation list differ.
		return new VodSearchRequest(
				config, query,
				PxFilter.PX_FILTER_L7D, uxrefKey, userId, fieldsItaasCatalog,
				includeRelationsItaasCatalog, commercialOffer, suscripciones, offset);
	}
	
	@Override
	public final Type getResponseType() {
		return (new VodSearchType(this)).getType();
	}
	
}
