/*
 * Lists the movies and series under a SUB-prefixed content id as ItaasVodCatalogItem pages. The
 * constructor fixes the page to offset 0 and limit 15 and adds CA_RequiresPin, field, relation and
 * content type filters to the base query. It then rebuilds cacheKey. processOffline runs the
 * inherited step and then compacts each cached item.
 */
package com.melvero.mca.gvpclient.request.base.content.children;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class VodChildrenRequest extends ChildrenBaseRequest {

	private static final String TAG = "h";

	@Override
	public void processOffline(Object response) throws java.io.IOException {
		//
		// compact every item of the offline cache response
		//
		GVPPaginatedList<ItaasVodCatalogItem> r=(GVPPaginatedList<ItaasVodCatalogItem>)response;
		super.processOffline(r);
		if(r!=null && r.list!=null && r.list.size()>0) {
			String message = "[processOffline] compacting ItaasVodCatalogItem size="+r.list.size();
			for(ItaasVodCatalogItem item : r.list) {
				ItaasVodCatalogItem.compact(item);
			}
		}
	}	
	
	public VodChildrenRequest() {
		// for deserialization
	}

	public VodChildrenRequest(GvpConfiguration config, long contentId) {
		// The limit is fixed at 15, and this constructor offers no way to page further; contentId
		// 9 gives content/SUB9/children.
		super(config, "SUB" + contentId,15);

		params.put("CA_RequiresPin", "False");

		
		String[] fields = {"pid","title","duration","CommercializationType","images.Banner","images.Cover","images.LandscapeCover","images.PortraitArt"};
		params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));		
		
		String[] includeRelations = { "ProductDependencies","Genre","provider" };
		
		params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(includeRelations));
		
		// Content types are given here as raw codes, not as ItaasContentType values as in
		// ContentChildrenRequest.
		String[] contentTypes = { "MOV", "SER" };
		params.put("contentTypes", GvpStrings.joinSortedIgnoreCase(contentTypes));
		


		cacheKey = this.getCacheKeyString();
	}
	


	@Override
	public Type getResponseType() {
		return new VodChildrenTypeRef(this).getType();
	}
}
