/*
 * Lists the seasons under a SER-prefixed series id and deserializes them as ItaasSeason pages.
 * Unlike the other children requests, it sends no fields parameter, only relations and the quality
 * attribute, then rebuilds cacheKey. processOffline runs the inherited step and then compacts each
 * cached season.
 */
package com.melvero.mca.gvpclient.request.base.content.children;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class SeasonRequest extends ChildrenBaseRequest {

	private static final String TAG = "d";

	@Override
	public void processOffline(Object response) throws java.io.IOException {
		//
		// compact every season of the offline cache response
		//
		GVPPaginatedList<ItaasSeason> r=(GVPPaginatedList<ItaasSeason>)response;
		super.processOffline(r);

		if(r!=null && r.list!=null && r.list.size()>0) {
			String message = "[processOffline] compacting ItaasSeason size="+r.list.size();
			for(ItaasSeason item : r.list) {
				ItaasSeason.compact(item);
			}
		}
	}
	
	public SeasonRequest() {
		// for deserialization
	}

	public SeasonRequest(GvpConfiguration config, long contentId, int limit) {
		// contentId 5 yields content/SER5/children at offset 0.
		super(config, "SER" + contentId, limit);

		params.put("includeAttributes", "CA_DeviceTypes_Qualities");
		
		String[] includeRelations = {"episode","media","ProductDependencies"};
		params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(includeRelations));

		// Rebuilt so the key includes includeAttributes and includeRelations.
		cacheKey = this.getCacheKeyString();
	}
	

	
	@Override
	public Type getResponseType() {
		return new SeasonTypeRef(this).getType();
	}




}
