/*
 * Builds a personal-order VOD recommendation for one subscription with type RECOMM, reusing the
 * URL and parameters of a VodChildrenRequest for that subscription. It compacts each
 * ItaasVodCatalogItem of the paginated response, which is also the type named by getResponseType.
 */
package com.melvero.mca.gvpclient.request.recommendation.vod;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.base.content.children.VodChildrenRequest;
import com.melvero.mca.gvpclient.request.recommendation.PaginatedListRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;

import java.lang.reflect.Type;
import java.util.Map;

public class VodRecommendationRequest extends PaginatedListRequest {
	
	
	private static final String TAG = "a";

	/**
	 * Compacts every item of the received paginated list.
	 */
	@Override
	public final void processOffline(Object responseData) {
		
		final GVPPaginatedList<ItaasVodCatalogItem> gvpPaginatedList = (GVPPaginatedList<ItaasVodCatalogItem>) responseData; 
		
		// Null or empty results leave nothing to compact.
		if ((gvpPaginatedList != null) && (gvpPaginatedList.list != null) && (gvpPaginatedList.list.size() > 0)) {
			
			final String message = "[processOffline] compacting ItaasVodCatalogItem size=" + gvpPaginatedList.list.size();
			
			for (final ItaasVodCatalogItem item : gvpPaginatedList.list) {
				ItaasVodCatalogItem.compact(item);
			}
		}
	}
	

	public VodRecommendationRequest() {
		super();
	}

	public VodRecommendationRequest(GvpConfiguration config,
			long subscriptionId, String uxrefKey, long userId) {
		super(config);

		final VodChildrenRequest childrenRequest = new VodChildrenRequest(config,
				subscriptionId);

		this.url = childrenRequest.getUrl();
		this.type = RecommType.RECOMM.value;

		// Zero or negative user ids send no User_Id header.
		if (userId > 0) {
			this.addHeader("User_Id", ""
					+ userId);
		}

		this.params.put("px_uxr", config.getUxrefKey(uxrefKey));
		// The subscription id is sent with a SUB prefix; for example, 17 gives SUB17.
		this.params.put("px_sub", "SUB" + subscriptionId);
		this.params.put("px_device_type", String.valueOf(config.deviceType));
		// The personal sort value is sent lowercased.
		this.params.put("px_order", ItaasSortType.PERSONAL.value().toLowerCase());

		// The children parameters are added after the px_ entries, so on a shared key the children
		// request's value wins.
		final Map<String, String> params = childrenRequest.getParams();
		this.params.putAll(params);

		this.cacheKey = this.getCacheKeyString();
	}
	
	@Override
	public final Type getResponseType() {
		return (new VodRecommendationType(this)).getType();
	}

}
