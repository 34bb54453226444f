/*
 * Base for service requests: it holds the service path, the session and its access token, builds
 * the full API path and produces a signed query string. Requests built from a session take its
 * token; requests built from a configuration keep token null, so nothing token-related is appended
 * or signed. getQueryString lowercases every key, and every value whose key is not in
 * ParamKeys.sensitiveKeys, before passing the map to OAuthSigner. copy and clone both go through
 * copyBaseRequest, which subclasses can override.
 */
package com.melvero.mca.gvpclient.request2;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.oauth.OAuthSigner;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<R> extends GvpRequest<R> implements Cloneable {

    /**
     * Class-wide default; setDefaultLimit ignores negative values, so setDefaultLimit(-1) leaves
     * it at 100.
     */
    protected static int defaultLimit = 100;

    protected String servicePath;
    protected String token = null;
    protected GvpSession session;


    @Override
    public Object clone() {
        return copyBaseRequest();
    }

    @Override
    public GvpRequest<R> copy() {
        return copyBaseRequest();
    }

    public BaseRequest() {
    }

    public BaseRequest(GvpConfiguration settings) {
        super(settings);
    }

    public BaseRequest(GvpSession session) {
        // Needs a non-null session; token stays null when the session has no accessToken.
        super(session.config);
        this.session = session;
        token = session.accessToken != null ? session.accessToken.token : null;
    }

    public static int getDefaultLimit() {
        return defaultLimit;
    }

    public static void setDefaultLimit(int defaultLimit) {
        if (defaultLimit >= 0) {
            BaseRequest.defaultLimit = defaultLimit;
        }
    }

    public BaseRequest<R> copyBaseRequest() {
        // The cast assumes GvpRequest.copy returns an object of this runtime class; servicePath,
        // session and token are copied as references.
        final BaseRequest<R> copy = (BaseRequest<R>) super.copy();
        copy.servicePath = servicePath;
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
            // For example, with no settings, servicePath "AuthenticationService.svc/" and url
            // "Renew", this appends "url=AuthenticationService.svc/Renew&"; with settings the API
            // URL comes first.
            final String absoluteUrl = settings.getApiUrl() + servicePath + url;
            builder.append("url");
            builder.append('=');
            builder.append(absoluteUrl);
        } else {
            builder.append("url");
            builder.append('=');
            builder.append(servicePath);
            builder.append(url);
        }
        builder.append('&');
    }

    @Override
    public final void appendParams(StringBuilder builder) {
        super.appendParams(builder);
        // A null token, as in requests built from a configuration, adds nothing.
        if (token != null) {
            builder.append("token");
            builder.append('=');
            builder.append(String.valueOf(token));
            builder.append('&');
        }
    }


    @Override
    public final String getPath() {
        // settings must be non-null here, unlike in appendKeyParts.
        return settings.getApiUrl() + servicePath + url;
    }

    @VisibleForTesting
    @Override
    public final String getQueryString() {
        final Map<String, String> sortMap = new HashMap<String, String>();

        for (final String key : params.keySet()) {
            String value = params.get(key);
            /** Values of sensitive keys keep their case */
            if (!ParamKeys.sensitiveKeys.contains(key)) {
                // The check uses the key in its original case, so "userName" matches and
                // "username" would not; for example, channel=Mobile becomes channel=mobile, while
                // userName=AbC becomes username=AbC.
                value = value.toLowerCase();
                sortMap.put(key.toLowerCase(), value);
            } else {
                sortMap.put(key.toLowerCase(), value);
            }
        }

        if (token != null) {
            // Put after the loop, so it overrides any param whose key lowercases to token.
            sortMap.put("token", token);
        }

        final String queryString = OAuthSigner.signRequest(sortMap, getPath(), settings.accountId, settings.sessionKey, GvpConfiguration.getServerTime(),
                method);

        return queryString;
    }
}
