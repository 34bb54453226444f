/*
 * Builds a paged query for the children of a CHA-prefixed category. The constructor fixes the URL
 * and the shared filter parameters, then derives cacheKey from them. Subclasses add their own
 * parameters, may call addCacheTimeParam, and then assign cacheKey again so the key covers every
 * parameter. getResponseType tells the deserializer what type to build.
 */
package com.melvero.mca.gvpclient.request.base.category;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.request.base.OffsetLimitRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContentChildrenRequest<T> extends OffsetLimitRequest<T> {
	private static final String TAG = "c";
	protected static final String DEFAULT_COMMERCIAL_OFFER=null;
	protected static final String DEFAULT_SUBSCRIPTIONS=null;


    public ContentChildrenRequest() {
		// for deserialization
	}

	/**
	 * contentTypes must not be null, because the loop iterates it directly; an empty array still
	 * sends a contentTypes parameter. For example, categoryId 42 gives the URL
	 * content/CHA42/children.
	 */
	public ContentChildrenRequest(GvpConfiguration config, long categoryId,	ItaasContentType[] contentTypes,
								  String orderBy, String commercialOffer, String subscriptions, int offset, int limit) {
		super(config, offset, limit);

		url = "content/CHA" + categoryId + "/children";

		if (orderBy != null && !orderBy.isEmpty()) {
			params.put("orderBy", orderBy);
		}

		List<String> queryContentTypeList = new ArrayList<String>();
		for (ItaasContentType type : contentTypes) {
			queryContentTypeList.add(type.value());
		}
		params.put("contentTypes", GvpStrings.joinList(queryContentTypeList, true));
		
		params.put("CA_RequiresPin", "False");

		String devicetype = String.valueOf(config.deviceType);
		
		// A deviceType of 3 yields ca_devicetypes=null|3.
		params.put("ca_devicetypes", "null|"+devicetype);

		if (commercialOffer!=null && !commercialOffer.isEmpty()) {
			params.put("ca_commercialoffer", commercialOffer);
		}
		
		if (subscriptions!=null) {
			// an empty value is sent as well, only null skips the parameter
			params.put("ca_subscriptions", subscriptions);
		}

		cacheKey = this.getCacheKeyString();
		
		setPriority(0);
	}

	/**
	 * Callers add this before they reassign cacheKey, since the key built by this constructor does
	 * not contain cachetime.
	 */
	protected final void addCacheTimeParam() {
		params.put("cachetime",getCacheTimeParam());
	}
	
	@Override
	public Type getResponseType() {
		return new ContentChildrenTypeRef(this).getType();
	}


	
	
}
