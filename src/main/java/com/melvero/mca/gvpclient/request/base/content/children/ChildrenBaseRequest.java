/*
 * Base for paged queries of a content item's children. It sets offset 0, the URL
 * content/<contentId>/children and the ca_devicetypes filter, then derives cacheKey. Subclasses
 * pass a prefixed id such as SEA7, add parameters and rebuild cacheKey.
 */
package com.melvero.mca.gvpclient.request.base.content.children;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.base.OffsetLimitRequest;

public abstract class ChildrenBaseRequest<T> extends OffsetLimitRequest<T> {
	private static final String TAG = "c";
	
	public ChildrenBaseRequest() {
		// for deserialization
	}

	public ChildrenBaseRequest(GvpConfiguration config, String contentId, int limit) {
		super(config, 0, limit);

		url = "content/" + contentId + "/children";
		params.put("ca_devicetypes", "null|"+config.deviceType);

	    cacheKey = this.getCacheKeyString();
	}
}
