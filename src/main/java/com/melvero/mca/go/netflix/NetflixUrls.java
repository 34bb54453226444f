package com.melvero.mca.go.netflix;

import android.content.Context;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import pe.movistar.go.R;

public class NetflixUrls {
	private static final String TAG = NetflixUrls.class.getSimpleName();

	/**
	 * Guard against starting a second open while one is running; reset by openNetflixUrlOrFallback
	 * and by the token callback.
	 */
	static boolean openInProgress = false;

	/**
	 * Check is the url is a netflix url.
	 *
	 * @param url url to open
	 *
	 * @return true if the url is a Netflix url
	 */
	public static boolean isNetflixUrl(String url) {
		// Any URL containing ".netflix.com" counts, wherever it appears.
		return url != null && !url.isEmpty() && url.contains(".netflix.com");
	}

	/**
	 * Open a netflix url or it's fallback and track it in case it's invalid, depending on the user state and configuration.
	 *
	 * @param context  context
	 * @param url      url to open
	 * @param itemType catalog type, banner or channel
	 */
	public static void openNetflixUrl(Context context, String url, CatalogItemType itemType) {
		// Returns silently while another open is in progress.
		if (openInProgress) return;
		openInProgress = true;
		boolean billingEnabled = GVPClient.getConfiguration() != null && GvpConfiguration.getKeyValues() != null
				&& GvpConfiguration.getKeyValues().global != null && GvpConfiguration.getKeyValues().global.netflix != null &&
				GvpConfiguration.getKeyValues().global.netflix.billingEnabled;

		// With billing enabled, the open completes asynchronously after trusted sign-in and a
		// token request; the callbacks reset openInProgress.
		if (billingEnabled && context != null) {
			NetflixTokenCallback callback = new NetflixTokenCallback(context, url, itemType);
			if (context != null) {
				GVPClient.signInTrustedDevice(context,
						new NetflixClientCallback(callback, context));
			}
		} else {
			// Without billing, the open completes synchronously here.
			openNetflixUrlOrFallback(context, url, itemType);
		}
	}

	/**
	 * Add specific url prefixes and suffixes to the netflix token and open it.
	 *
	 * @param context context
	 * @param token   token to add to the url
	 */
	public static void openNetflixToken(Context context, String token) {
		String url;
		if (isNetflixRevenueShareAvailable()) {
			GVPClient.getConfiguration();
			// Revenue-share endpoint replaces the default base when configured.
			url = GvpConfiguration.getKeyValues().global.netflix.endpointRevenueShare;
		} else {
			url = "https://www.netflix.com/";
		}
		url = "%endpoint%partner/home?ptoken=%tokenvalue%"
				.replace("%tokenvalue%", token)
				.replace("%endpoint%", url);
		validateAndOpenUrl(context, url, "Invalid netflix token url");
	}

	/**
	 * Check the user state, backend configuration and the catalog element to select which Netflix url open.
	 *
	 * @param context  context
	 * @param url      url to open
	 * @param itemType catalog type, banner or channel
	 */
	public static void openNetflixUrlOrFallback(Context context, String url, CatalogItemType itemType) {
		String netflixUrl = null;
		String invalidUrlMsg = "";

		// Other item types leave netflixUrl null, so validation fails and an invalid URL is
		// tracked.
		switch (itemType) {
			case BANNER:
				netflixUrl = addMsqoTitleSuffix(url);
				invalidUrlMsg = "Error with url for " + itemType.name();
				break;

			case SUBSCRIPTION:
			case VOD_CHANNEL:
				boolean revenueShareAvailable = isNetflixRevenueShareAvailable();
				// Without a revenue-share endpoint the URL stays null and is tracked as invalid
				// with an empty message.
				if (revenueShareAvailable) {
					GVPClient.getConfiguration();
					String revenueShareUrl = GvpConfiguration.getKeyValues().global.netflix.endpointRevenueShare;
					netflixUrl = addMsqoChannelSuffix(revenueShareUrl);
					invalidUrlMsg = "Netflix Revenue Share endpoint url invalid at KeyValues on KeyValues-Netflix-ENDPOINT_REVENUESHARE";
				}
		}
		validateAndOpenUrl(context,netflixUrl, invalidUrlMsg);
		// Reset after the synchronous open so later opens are allowed.
		openInProgress = false;
	}

	private static void validateAndOpenUrl(Context context, String url, String errorMessage) {
		// Invalid or null URLs are reported to analytics instead of opened.
		if (isUrlValid(url)) {
			openUrl(url);
		} else {
			AnalyticsTracker.trackInvalidUrl(context, 0L, CatalogItemType.UNKNOWN, url, errorMessage);
		}

	}

	private static boolean isNetflixRevenueShareAvailable() {
		return  GVPClient.getConfiguration() != null && GvpConfiguration.getKeyValues() != null
				&& GvpConfiguration.getKeyValues().global != null
				&& GvpConfiguration.getKeyValues().global.netflix != null
				&& GvpConfiguration.getKeyValues().global.netflix.endpointRevenueShare != null;
	}

	private static String addMsqoTitleSuffix(String url) {
		// The suffix is appended only when the Android Netflix settings exist; otherwise the URL
		// is returned unchanged.
		if (GVPClient.getConfiguration() != null && GvpConfiguration.getKeyValues()!=null
				&& GvpConfiguration.getKeyValues().androidKeyValues!=null && GvpConfiguration.getKeyValues().androidKeyValues.netflix!=null) {
			String mqsoTitle = GvpConfiguration.getKeyValues().androidKeyValues.netflix.mqsoTitle;
			return url + mqsoTitle;
		}
		return url;
	}

	private static String addMsqoChannelSuffix(String url) {
		if (GVPClient.getConfiguration() != null && GvpConfiguration.getKeyValues()!=null
				&& GvpConfiguration.getKeyValues().androidKeyValues!=null && GvpConfiguration.getKeyValues().androidKeyValues.netflix!=null) {
			String mqsoChannel = GvpConfiguration.getKeyValues().androidKeyValues.netflix.mqsoChannel;
			return url + mqsoChannel;
		}
		return url;
	}

	/**
	 * Construct the Netflix subscription error url.
	 *
	 * @param context context
	 * @return configured url or null
	 */
	static String buildSubscriptionUrl(Context context) {
		try {
			// Default used when no web client URL is configured or the configured one fails the
			// pattern.
			String url = "http://www.play-service.example/details/subscription/%ID%?error=true";
			String baseUrl = GvpConfigManager.getInstance().getWebClientUrl();
			if (baseUrl != null) {
				baseUrl += "/details/subscription/%ID%?error=true";
				if (ScreenUtils.URL_PATTERN.matcher(baseUrl).matches()) {
					url = baseUrl;
				} else {
					AnalyticsTracker.trackInvalidUrl(context, 0L, CatalogItemType.UNKNOWN, baseUrl, "Netflix error url invalid at KeyValues on Global-General-PC_CLIENT_URL");
				}
			}
			// %ID% becomes the subscription id, or -1 when none is configured.
			return url.replace("%ID%", String.valueOf(getNetflixSubscriptionId()));
		} catch (Exception ex) {
			// Any failure yields null instead of propagating.
			return null;
		}
	}

	/**
	 * Return the Netflix subscription id.
	 *
	 * @return configured id or -1
	 */
	private static long getNetflixSubscriptionId() {
		return (GVPClient.getConfiguration() != null
				&& GvpConfiguration.getKeyValues() != null
				&& GvpConfiguration.getKeyValues().androidKeyValues != null
				&& GvpConfiguration.getKeyValues().androidKeyValues.netflix != null) ?
				GvpConfiguration.getKeyValues().androidKeyValues.netflix.subscriptionId : -1L;
	}


	private static void openUrl(String url) {
		EventPoster.postQuery(url);
	}

	private static boolean isUrlValid(String url){
		return url != null && !url.isEmpty() && ScreenUtils.URL_PATTERN.matcher(url).matches();
	}

	/**
	 * Check if the currentBannerId is the subscription banner id.
	 *
	 * @param currentBannerId banner to check
	 * @return true if it's the subscriptionId
	 */
	public static boolean isNetflixSubscription(long currentBannerId) {
		// With no configuration the id is -1, so a banner id of -1 would match.
		return (getNetflixSubscriptionId() == currentBannerId);
	}

	/**
	 * Check if it's a netflix channel.
	 *
	 * @return true if the element is a netflix channel, false if not
	 */
	public static boolean isNetflixChannel(ItaasChannel channel) {
		if (GVPClient.getConfiguration() != null) {
			GVPClient.getConfiguration();
			KeyValues keyValues = GvpConfiguration.getKeyValues();
			return (keyValues != null && keyValues.androidKeyValues != null && keyValues.androidKeyValues.netflix != null &&
					keyValues.androidKeyValues.netflix.channelIsANetflixChannel(channel.pid));
		}
		return false;
	}

	/**
	 * Show a default error.
	 */
	public static void showDefaultError() {
		EventPoster.postIntPairEvent(R.string.netflix_error_default_title, R.string.netflix_error_default_description);
	}

	/**
	 * Open the Netflix subscription url.
	 *
	 * @param context context
	 */
	public static void openNetflixSubscription(Context context) {
		// No URL is passed; the subscription path builds its URL from configuration.
		openNetflixUrl(context, null, CatalogItemType.SUBSCRIPTION);
	}

}
