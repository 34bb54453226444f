package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.HashMap;

/**
 * The Class Recomm.
 */
public class Recomm {
	
	/** The Constant TAG. */
	private static final String TAG = "Recomm";
	
	/** The Constant DEFAULT_KEY. */
	private static final String DEFAULT_KEY = "default";

	/** The recommender entry point VOD. */
	@Key("UXR_VOD_SIMILAR")
	public String uxrVoDSimilar;
	
	/** The recommender uxr_similar. */
	@Key("UXR_SIMILAR")
	public String uxrSimilar;
	
	/** The recommender entry point search. */
	@Key("UXR_SEARCH")
	public String uxSearch;
	
	/** The recommender entry point AutoComplete. */
	@Key("UXR_AUTOCOMPLETE")
	public String uxrAutocomplete;
	
	/** The recommender entry point live now. */
	@Key("UXR_LIVE_NOW")
	public String uxLiveNow;
	
	/** The recommender entry point search ghost. */
	@Key("UXR_SEARCH_GHOST")
	public String uxrSearchGhost;
	
	/** The recommender entry point points. */
	@Key("RAP_ENTRY_POINT")
	public HashMap<String, String> rapEntryPoint;	
	
	/** The uxref device type. */
	@Key("UXREF_DEVICE_TYPE")
	public UxRefDeviceType uxrefDeviceType;
	
	/** The recommender entry point subscription. */
	@Key("UXR_SUBSCRIPTION_PAGE")
	public String uxrSubscriptionPage;
	
	/** The recommender entry point dashboard. */
	@Key("UXR_DASHBOARD")
	public String uxrDashboard;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// uxrSimilar, uxrSubscriptionPage and uxrDashboard are not included in this output.
		final StringBuilder builder = new StringBuilder();
		builder.append("RECOMM [uxrefDeviceType=");
		builder.append(uxrefDeviceType);
		builder.append(", uxrSearchGhost=");
		builder.append(uxrSearchGhost);
		builder.append(", uxSearch=");
		builder.append(uxSearch);
		builder.append(", uxrVoDSimilar=");
		builder.append(uxrVoDSimilar);
		builder.append(", uxLiveNow=");
		builder.append(uxLiveNow);
		builder.append(", uxrAutocomplete=");
		builder.append(uxrAutocomplete);
		builder.append(", rapEntryPoint=");
		builder.append(rapEntryPoint);
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Gets the content wise url.
	 *
	 * @param contId the cont id
	 * @return the content wise url
	 */
	public String getContentWiseUrl(final int contId) {
		// Returns the entry whose key is the decimal form of contId, for example 42 matches "42".
		// Otherwise it returns the "default" entry. It returns null when there is neither, or when
		// the map is null or empty.
		if (rapEntryPoint != null && !rapEntryPoint.isEmpty()) {
			final String cont = String.valueOf(contId);
			String defaultURL = null;
			// A match returns at once, while "default" is only remembered. The result therefore
			// does not depend on HashMap iteration order.
			for (final String key : rapEntryPoint.keySet()) {
				final String value = rapEntryPoint.get(key);
				if (cont.equals(key)) {
					return value;
				} else if (key.equals(DEFAULT_KEY)) {
					defaultURL = value;
				}
			}
			return defaultURL;
		}
		return null;
	}
}
