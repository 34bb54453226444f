/*
 * Category-children query for movies and series, deserialized as pages of ItaasVodCatalogItem and
 * filtered by commercialization type. Two groups of create methods feed the private constructor.
 * The DTP-aware group picks between two catch-up type lists and sends no cachetime. The plain
 * group uses the network catch-up types with a shorter field list and sends cachetime. The
 * constructor layers its parameters over the inherited ones and rebuilds cacheKey last, and
 * processOffline compacts each cached item.
 */
package com.melvero.mca.gvpclient.request.base.category;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class VodCatalogRequest extends ContentChildrenRequest {

	private static final String TAG = "g";

	@Override
	@SuppressWarnings("unchecked")
	public void processOffline(Object response) {
		//
		// compact every item of the offline cache response
		//
		GVPPaginatedList<ItaasVodCatalogItem> list=(GVPPaginatedList<ItaasVodCatalogItem>)response;
		// Null responses, null lists and empty lists are left untouched.
		if(list!=null && list.list!=null && list.list.size()>0) {
			String message = "[processOffline] compacting ItaasVodCatalogItem size="+list.list.size();
			for(ItaasVodCatalogItem item : list.list) {
				ItaasVodCatalogItem.compact(item);
			}
		}
	}

	public VodCatalogRequest() {
		// for deserialization
	}

	private VodCatalogRequest(GvpConfiguration config, long categoryId, ItaasContentType[] contentTypes, String orderBy,
					String[] fields, String[] queryCommercationTypeList, String[] includeRelations, int offset, int limit, 
					boolean withCacheTime, String commercialOffer,String subscriptions) {
		super(config, categoryId, contentTypes, orderBy,commercialOffer,subscriptions, offset, limit);
		
		params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(includeRelations));
		// The commercialization types are joined with a pipe, the same separator used in
		// ca_devicetypes.
		params.put("ca_commercializationtype", GvpStrings.joinSortedWithSeparator(queryCommercationTypeList,"|"));
		params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));
		

		// Only the plain create path passes true; the DTP path leaves cachetime out of both the
		// query and the cache key.
		if (withCacheTime) {
			addCacheTimeParam();
		}
		
		cacheKey = this.getCacheKeyString();
	}

	/**
	 * DTP shortcut with offset 0. It uses the inherited null DEFAULT_SUBSCRIPTIONS, because this
	 * class declares no default of its own, so ca_subscriptions is not sent.
	 */
	public static VodCatalogRequest create(GvpConfiguration config, long categoryId, String orderBy, String commercialOffer, boolean DTP,int limit)
	{
		return VodCatalogRequest.create(config, categoryId, orderBy, commercialOffer, DEFAULT_SUBSCRIPTIONS, DTP, 0, limit);
	}

	
	public static VodCatalogRequest create(GvpConfiguration config, long categoryId, String orderBy, String commercialOffer,String subscriptions, boolean DTP,int offset, int limit)
	{
		ItaasContentType[] contentTypes = new ItaasContentType[] { ItaasContentType.MOVIE, ItaasContentType.SERIE };
		String[] fields = { "pid", "title", "duration", "CommercializationType", "images.Banner", "images.Cover", "images.LandscapeCover", "images.PortraitArt" };
		// DTP true selects SearchDefaults.EXTERNAL_CATCHUP_TYPES; false selects
		// CATCHUP_CONTENT_TYPES.
		String[] queryCommercationTypeList = DTP?SearchDefaults.EXTERNAL_CATCHUP_TYPES:SearchDefaults.CATCHUP_CONTENT_TYPES;
		String[] includeRelations = { "ProductDependencies","Genre","provider" };

		return new VodCatalogRequest(config, categoryId, contentTypes, orderBy, fields, queryCommercationTypeList, includeRelations, offset, limit, false,commercialOffer,subscriptions);
	}

	
	public static VodCatalogRequest create(GvpConfiguration config, long categoryId, String orderBy, String commercialOffer,String subscriptions,int offset, int limit)
	{
		ItaasContentType[] contentTypes = new ItaasContentType[] { ItaasContentType.MOVIE, ItaasContentType.SERIE };
		String[] includeRelations = { "ProductDependencies" };
		String[] fields = { "releasedate","distributor","pid", "title", "CommercializationType","images.VideoFrame","images.Banner" };
		// Compared with the DTP path, the fields drop duration, Cover, LandscapeCover and
		// PortraitArt and add releasedate, distributor and VideoFrame; the relations shrink to
		// ProductDependencies.
		String[] queryCommercationTypeList = SearchDefaults.NETWORK_CATCHUP_TYPES;

		return new VodCatalogRequest(config, categoryId, contentTypes, orderBy, fields, queryCommercationTypeList, includeRelations, offset, limit, true,commercialOffer,subscriptions);
	}		
	
	public static VodCatalogRequest create(GvpConfiguration config, long categoryId, String orderBy, String commercialOffer,int limit) {		
		// Resolves to the seven-argument non-DTP create, so cachetime is sent and the network
		// catch-up types are used, with offset 0 and no ca_subscriptions.
		return VodCatalogRequest.create(config, categoryId, orderBy, commercialOffer, DEFAULT_SUBSCRIPTIONS, 0, limit);
	}	
	
	
	
	@Override
	public Type getResponseType() {
		return new VodCatalogTypeRef(this).getType();
	}
	
}
