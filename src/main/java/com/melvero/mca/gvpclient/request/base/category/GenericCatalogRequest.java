/*
 * Category-children query that returns movies, series and live schedules as pages of
 * ItaasGenericCatalogItem. Instances come only from the static create methods, which fix the
 * content types, fields and relations and pass them to the private constructor. That constructor
 * adds cachetime, includeRelations and fields to the inherited parameters and rebuilds cacheKey.
 * processOffline compacts each item of a cached response.
 */
package com.melvero.mca.gvpclient.request.base.category;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class GenericCatalogRequest extends ContentChildrenRequest {

	
	protected static final String DEFAULT_COMMERCIAL_OFFER=null;
	protected static final String DEFAULT_SUBSCRIPTIONS=null;
	private static final String TAG = "a";

	@Override
	@SuppressWarnings("unchecked")
	public void processOffline(Object response) {
		//
		// compact every item of the offline cache response
		//
		GVPPaginatedList<ItaasGenericCatalogItem> list=(GVPPaginatedList<ItaasGenericCatalogItem>)response;
		// A null response, a null list or an empty list is left untouched; a response that is not
		// a GVPPaginatedList fails the cast above with ClassCastException.
		if(list!=null && list.list!=null && list.list.size()>0) {
			String message = "[processOffline] compacting ItaasGenericCatalogItem size="+list.list.size();
			for(ItaasGenericCatalogItem item : list.list) {
				ItaasGenericCatalogItem.compact(item);
			}
		}
	}

	public GenericCatalogRequest() {
		// for deserialization
	}
	
	private GenericCatalogRequest(GvpConfiguration config, long categoryId,	ItaasContentType[] contentTypes,
					String orderBy,	String[] fields, String[] includeRelations, String commercialOffer,
					String subscriptions, int offset, int limit) {
		super(config, categoryId, contentTypes, orderBy, commercialOffer, subscriptions, offset, limit);

		// These are added after super, so the cacheKey rebuilt at the end includes cachetime,
		// includeRelations and fields; the key computed inside super lacks them.
		addCacheTimeParam();
		params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(includeRelations));
		params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));

		cacheKey=this.getCacheKeyString();
	}



	@Override
	public Type getResponseType() {
		return new GenericCatalogTypeRef(this).getType();
	}

	public static GenericCatalogRequest create(GvpConfiguration config, long categoryId, String orderBy, String commercialOffer, int limit)
	{
		// Starts at offset 0 and passes null subscriptions, so ca_subscriptions is not sent.
		return create(config, categoryId, orderBy, commercialOffer, DEFAULT_SUBSCRIPTIONS, 0, limit);
	}
	
	public static GenericCatalogRequest create(GvpConfiguration config, long categoryId, String orderBy,
											   String commercialOffer, String subscriptions, int offset, int limit) 
	{
		ItaasContentType[] types = new ItaasContentType[] { ItaasContentType.MOVIE, ItaasContentType.SERIE, ItaasContentType.LIVESCHEDULE };
		// The field list covers both VOD items and LIVESCHEDULE entries, for example Start, End,
		// LiveProgramPid and ChannelName next to duration and releasedate.
		String[] fields = {"pid","title","duration","CommercializationType","distributor","releasedate","End"
				 ,"LiveProgramPid","liveChannelPid","ChannelName","Start","images.Cover","images.VideoFrame","images.LandscapeCover","images.Banner","images.PortraitArt","AgeRatingPid"};
		String[] includeRelations = {"ProductDependencies","Genre","provider"};
		return new GenericCatalogRequest(config, categoryId, types, orderBy, fields, includeRelations, commercialOffer, subscriptions, offset, limit);
	}
}
