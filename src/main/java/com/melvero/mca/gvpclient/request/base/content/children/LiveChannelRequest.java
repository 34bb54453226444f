/*
 * Lists the live channels under a SUB-prefixed content id and deserializes them as
 * ItaasLiveChannel pages. The constructor narrows the base query to LCH content with a small field
 * list, then rebuilds cacheKey. processOffline runs the inherited step and then compacts each
 * cached channel.
 */
package com.melvero.mca.gvpclient.request.base.content.children;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class LiveChannelRequest extends ChildrenBaseRequest {

	private static final String TAG = "f";

	@Override
	public void processOffline(Object response) throws java.io.IOException {
		//
		// compact every channel of the offline cache response
		//
		GVPPaginatedList<ItaasLiveChannel> r=(GVPPaginatedList<ItaasLiveChannel>)response;
		super.processOffline(r);
		if(r!=null && r.list!=null && r.list.size()>0) {
			String message = "[processOffline] compacting ItaasLiveChannel size="+r.list.size();
			for(ItaasLiveChannel item : r.list) {
				ItaasLiveChannel.compactChannel(item);
			}
		}
	}	
	
	public LiveChannelRequest() {
		// for deserialization
	}

	public LiveChannelRequest(GvpConfiguration config, long contentId,int limit) {
		// contentId 12 gives content/SUB12/children, the same URL shape VodChildrenRequest builds;
		// only the contentTypes parameter tells the two queries apart.
		super(config, "SUB" + contentId, limit);

		String[] fields = { "pid", "title", "name", "images.Logo", "images.Icon"};
		params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));

		params.put("contentTypes", "LCH");
		

		// Rebuilt after fields and contentTypes so the cache key covers them.
		cacheKey = this.getCacheKeyString();
	}
	


	@Override
	public Type getResponseType() {
		return new LiveChannelTypeRef(this).getType();
	}
}
