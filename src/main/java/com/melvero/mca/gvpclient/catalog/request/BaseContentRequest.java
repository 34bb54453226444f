/*
 * Serves as the shared base for catalog list requests. Each constructor fixes the offset at 0,
 * points the request at "contents/all", puts the content type ids into contentTypes, and then
 * recomputes cacheKey.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.base.OffsetLimitRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.Arrays;
import java.util.List;

abstract public class BaseContentRequest<T> extends OffsetLimitRequest<T> {

	public BaseContentRequest() {
	}

	public  BaseContentRequest(GvpConfiguration configuration, String gvpTypeId, int subSetLimit) {
		// Wraps the single id in a one-element list so both constructors build contentTypes along
		// one path.
		this(configuration, Arrays.asList(gvpTypeId), subSetLimit);
	}

	public BaseContentRequest(GvpConfiguration configuration, List<String> gvpTypeIds, int subSetLimit) {
		super(configuration, 0, subSetLimit);
		url = "contents/all";
		params.put("contentTypes", GvpStrings.joinList(gvpTypeIds, true));
		cacheKey = getCacheKeyString();
	}
}
