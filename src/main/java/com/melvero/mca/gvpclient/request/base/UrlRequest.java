package com.melvero.mca.gvpclient.request.base;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.ListRequest;
import com.melvero.mca.gvpclient.request.PidsHolder;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A common base request whose path is built from the configured base url and the service url.
 *
 * @param <T> the response type.
 */
public abstract class UrlRequest<T> extends ListRequest<T> implements PidsHolder {
	private static final String TAG = UrlRequest.class.getSimpleName();

	public UrlRequest() {
	}

	public UrlRequest(final GvpConfiguration configuration, final List<String> excludedPids, final String service_url) {
		super(configuration, excludedPids, service_url);
	}

	@Override
	public String toString() {
		// Calling getPath() may fill settings from the global configuration as a side effect.
		return super.toString() + ", service_url=" + getPath();
	}

	/**
	 * Appends any additional key parts required for cache maintenance.
	 *
	 * @param sb the string builder to receive any additional key parts.
	 */
	@Override
	public final void appendKeyParts(final StringBuilder sb) {
		final String url = getPath();

		if (url != null) {
			sb.append("url");
			sb.append('=');
			sb.append(url);
		}

		// The separator is appended even when url is null, so key parts stay delimited.
		sb.append('&');
	}

	/**
	 * Returns the correct path formatted for the given request.
	 *
	 * @return the formatted path.
	 */
	@Override
	public final String getPath() {
		// Falls back to the global configuration when the request was built without one.
		if (this.settings == null) {
			this.settings = GVPClient.getConfiguration();
		}

		final String url = settings.getItaasUrl() + this.url;
		// Lower-casing the base url plus path makes cache keys case-insensitive, but also changes
		// the path that is returned.
		return url.toLowerCase();
	}

	/**
	 * Returns the lower-cased query string built from all parameters of the given request.
	 *
	 * @return the fully-built query string for the given request.
	 */
	@Override
	@VisibleForTesting
	public final String getQueryString() {
		// Copied so that building the query does not touch the request's own params.
		final Map<String, String> toBuild = new HashMap<String, String>(this.params);
		return GvpStrings.buildUnencodedQuery(toBuild).toLowerCase();
	}
}
