package com.melvero.mca.gvpclient.request.recommendation;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.ListRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.HashMap;
import java.util.List;

/**
 * ListUrlRequest uses the base URL from configuration, selected by the service type,
 * to build the path for server calls. Paging is left to derived classes.
 */
public abstract class ListUrlRequest<R> extends ListRequest<R> implements Cloneable {
    /** Service type key used to look up the base URL */
    protected String type;

    public ListUrlRequest() {
        super();
    }

    public ListUrlRequest(GvpConfiguration config, List<String> query, String cacheKey) {
        super(config, query, cacheKey);
    }

    @Override
    public String toString() {
        return super.toString() +
                ", service_url=" + this.getPath();
    }

    /**
     * appendKeyParts adds the URL value to the command specific key string
     */
    @Override
    public final void appendKeyParts(StringBuilder cacheKey) {
        // getPath is called here, so a missing configuration is filled in from the global client
        // before the key is built.
        if (getPath() != null) {
            cacheKey.append("url");
            cacheKey.append('=');
            cacheKey.append(getPath());
        }
        // The separator is appended even when no URL was added.
        cacheKey.append('&');
    }


    /**  getPath builds a path using the base url and settings configuration
     * @return lower-cased URI path without any query parameters
     * */
    @Override
    public final String getPath() {
        // Falls back to the global client configuration when none was given, for example after the
        // no-argument constructor.
        if(settings == null) {
            settings = GVPClient.getConfiguration();
        }
        String servicePath = settings.getCwUrl(type) + this.url;

        // The whole path, base URL included, is lower-cased, so case-sensitive path segments lose
        // their case.
        return servicePath.toLowerCase();
    }


    @VisibleForTesting
    @Override
    public final String getQueryString() {
        // Copies the parameters before building, then lower-cases the whole query, values
        // included.
        String query = GvpStrings.buildUnencodedQuery(new HashMap<String,String>(params)).toLowerCase();
        return query;
    }
}
