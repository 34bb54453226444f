package com.melvero.mca.gvpclient.request.base;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A common base request for implementing requests that are required to be cached.
 *
 * @param <R> the response type.
 */
public abstract class CachedRequest<R> extends GvpRequest<R> implements Cloneable {
	private static final String TAG = CachedRequest.class.getSimpleName();

	public CachedRequest() {
	}

	public CachedRequest(final GvpConfiguration configuration) {
		super(configuration);
	}

	@Override
	public String toString() {
		return super.toString() + ", service_url=" + getPath();
	}

	/**
	 * Appends any additional key parts required for cache maintenance.
	 *
	 * @param sb the string builder to receive any additional key parts.
	 */
	@Override
	public final void appendKeyParts(final StringBuilder sb) {
		// The same key format as UrlRequest: url=<path>&.
		final String url = getPath();

		if (url != null) {
			sb.append("url");
			sb.append('=');
			sb.append(url);
		}

		sb.append('&');
	}

	/**
	 * Returns the correct path formatted for the given request.
	 *
	 * @return the formatted path.
	 */
	@Override
	public final String getPath() {
		if (this.settings == null) {
			this.settings = GVPClient.getConfiguration();
		}

		final String url = settings.getItaasUrl() + this.url;
		return url.toLowerCase();
	}

	/**
	 * Returns the lower-cased query string for the given request; values of term keys keep their case
	 * until the final lower-casing of the whole query.
	 *
	 * @return the fully-built query string for the given request.
	 */
	@Override
	@VisibleForTesting
	public final String getQueryString() {
		final Map<String, String> toBuild = new HashMap<String, String>();
		for (String key : this.params.keySet()) {
			if (!SearchDefaults.TERM_KEYWORDS.contains(key)) {
				// A null value here would throw a NullPointerException.
				toBuild.put(key.toLowerCase(), this.params.get(key).toLowerCase());
			} else {
				// The value is not lowered here, yet line 537 lowers the whole query anyway.
				toBuild.put(key.toLowerCase(), this.params.get(key));
			}
		}
		return GvpStrings.buildUnencodedQuery(toBuild).toLowerCase();
	}

	/**
	 * Calculates the time key used to invalidate the cache: the server time (yyyyMMddHHmm) with the minutes
	 * rounded down to the start of the current invalidateCacheMinutes interval.
	 */
	public final String getCacheTimeParam() {
		final StringBuilder sb = new StringBuilder();
		// Used when no key values are loaded; settings must be set before configured values are
		// read.
		int invalidateCacheMinutes = 30;
		if (settings != null) {
			final KeyValues keyValues = GvpConfiguration.getKeyValues();
			if (keyValues != null && keyValues.global != null && keyValues.global.general != null) {
				invalidateCacheMinutes = keyValues.global.general.getValidInvalidateCacheMinutesValue();
			}
		}

		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(GvpStrings.getServerTime());
		int currentMinute = calendar.get(Calendar.MINUTE);
		// Floors the minute to its interval; with 30, minute 47 becomes 30. If the interval does
		// not divide 60, late minutes match no slot and stay as they are. An interval of zero
		// would throw here.
		for (int i = 0; i < (60 / invalidateCacheMinutes); i++) {
			if (currentMinute >= (i * invalidateCacheMinutes) && currentMinute < ((i + 1) * invalidateCacheMinutes)) {
				currentMinute = (i * invalidateCacheMinutes);
				break;
			}
		}
		calendar.set(Calendar.MINUTE, currentMinute);
		// The result has minute precision, so keys change only at interval boundaries, for example
		// 202401011430.
		final String cacheParam = sb.append(sdf.format(calendar.getTime())).toString();
		return cacheParam;
	}
}
