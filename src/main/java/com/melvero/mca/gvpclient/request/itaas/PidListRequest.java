/*
 * Common base for the pid-list requests: it passes the pids to UrlRequest under the name "pids",
 * points url at "contents" and stores a first cache key.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.base.UrlRequest;

import java.util.List;

public abstract class PidListRequest<T> extends UrlRequest<T> {

    public PidListRequest() {
    }

    public PidListRequest(GvpConfiguration configuration, List<String> pids) {
        super(configuration, pids, "pids");
        this.url = "contents";
        cacheKey = getCacheKeyString();
    }
}
