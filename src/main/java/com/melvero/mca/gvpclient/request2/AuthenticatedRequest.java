/*
 * Extends ListRequest with a session, its access token and a path segment, and from these builds
 * the full API path and a query string signed by OAuthSigner. A request built from a session
 * copies that session's token. appendKeyParts and appendParams write url and token text into a
 * builder, and getQueryString signs the params together with the token. clone and copy both go
 * through copyAuthenticated, so copies keep path, session and token.
 */
package com.melvero.mca.gvpclient.request2;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.ListRequest;
import com.melvero.mca.gvpclient.oauth.OAuthSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AuthenticatedRequest<R> extends ListRequest<R> implements Cloneable {
    /**
     * A separate field from BaseRequest.defaultLimit; BaseRequest.setDefaultLimit does not change
     * this one.
     */
    protected static int defaultLimit = 100;

    protected String path;
    protected String token = null;
    protected GvpSession session;

    @Override
    public Object clone() {
        return copyAuthenticated();
    }

    @Override
    public final GvpRequest<R> copy() {
        return copyAuthenticated();
    }

    public AuthenticatedRequest() {
    }

    public AuthenticatedRequest(GvpSession session, List<String> pids, String key) {
        // session must be non-null here; a session without an accessToken leaves token null.
        super(session.config, pids, key);
        this.session = session;
        token = session.accessToken != null ? session.accessToken.token : null;
    }

    private AuthenticatedRequest<R> copyAuthenticated() {
        // The cast assumes ListRequest.copy returns an object of this runtime class; the three
        // fields are then shared by reference.
        final AuthenticatedRequest<R> copy = (AuthenticatedRequest<R>) super.copy();
        copy.path = path;
        copy.session = session;
        copy.token = token;
        return copy;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("UniapiRequest<R>");
        builder.append('-');
        builder.append(url);
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public final void appendKeyParts(StringBuilder builder) {
        if (settings != null) {
            // For example, with no settings, path "a/" and url "b", the builder gets "url=a/b&";
            // with settings the API URL is put in front.
            final String absoluteUrl = settings.getApiUrl() + path + url;
            builder.append("url");
            builder.append('=');
            builder.append(absoluteUrl);
        } else {
            builder.append("url");
            builder.append('=');
            builder.append(path);
            builder.append(url);
        }
        builder.append('&');
    }

    @Override
    public final void appendParams(StringBuilder builder) {
        super.appendParams(builder);
        if (token != null) {
            builder.append("token");
            builder.append('=');
            builder.append(String.valueOf(token));
            builder.append('&');
        }
    }


    @Override
    public final String getPath() {
        // Needs settings to be non-null, unlike appendKeyParts.
        return settings.getApiUrl() + path + url;
    }

    @Override
    public final String getQueryString() {
        // The signature is computed over this copy, so it carries the values in their case.
        final Map<String, String> sortMap = new HashMap<String, String>(params);

        // Added after the copy is made, so a param named token is replaced by the session token.
        if (token != null) {
            sortMap.put("token", token);
        }
        final String queryString = OAuthSigner.signRequest(sortMap, getPath(), settings.accountId, settings.sessionKey, GvpConfiguration.getServerTime(),
                method);

        return queryString;
    }
}
