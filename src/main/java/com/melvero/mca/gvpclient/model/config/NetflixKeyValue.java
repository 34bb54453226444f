package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.Key;

/**
 * The Class NetflixKeyValue.
 */
public class NetflixKeyValue {
	
	/** The mqso title. */
	@Key("MQSO_TITLE")
	public String mqsoTitle = "";
	
	/** The mqso channel. */
	@Key("MQSO_CHANNEL")
	public String mqsoChannel = "";
	
	/** The subscription id. */
	@Key("SUBSCRIPTION_ID")
	public long subscriptionId;
	
	/** The netflix channels thirdparty area. */
	@Key("NETFLIX_CHANNELS_THIRDPARTY_AREA")
	public String netflixChannelsThirdpartyArea;
    
	/** The third party channels. */
	private String[] mThirdPartyChannels = null;
	
	/**
	 * Format channels list - input example: "[1,2,3]".
	 *
	 * @param channels the channels
	 * @return the string[]
	 */
	@VisibleForTesting
	public static String[] parseChannels(final String channels) {
		// Accepts only bracketed lists. Null, empty or unbracketed input gives null, and "[]" also
		// gives null rather than an empty array.
		if (channels != null && !channels.isEmpty() && channels.startsWith("[") && channels.endsWith("]")) {
			final String aux = channels.substring(1, channels.length()-1);
			if (!aux.isEmpty()) {
				final String []endPointList = aux.split(",");
				if (endPointList.length > 0) {
					String []endPointListAux = new String[endPointList.length];
					for (int i = 0; i < endPointList.length; i++) {
						// Strips all double and single quotes, then trims. For example "[\"7\",
						// '8']" becomes {"7","8"}, and an empty entry like "[1,,2]" keeps "".
						endPointListAux[i] = String.valueOf(endPointList[i].replace("\"", "").replace("'","").trim());
					}
					return endPointListAux;
				}
			}
		}
		return null;
	}
	
	/**
	 * Check is channel is a Netflix channel.
	 *
	 * @param channel the channel id to check
	 * @return true, if channel is a Netflix channel
	 */
	public boolean channelIsANetflixChannel(final String channel) {
		// The parsed list is cached on first use, so later changes to
		// netflixChannelsThirdpartyArea are not seen. If parsing gives null it is retried on every
		// call.
		if (mThirdPartyChannels == null) {
			mThirdPartyChannels = NetflixKeyValue.parseChannels(netflixChannelsThirdpartyArea);  
		}

		if (channel != null && mThirdPartyChannels != null && mThirdPartyChannels.length > 0) {
			for (int i = 0 ; i < mThirdPartyChannels.length ; i++) {
				// This is an exact string match against the parsed ids, so the channel must be
				// given in the same form, without quotes or spaces.
				if (channel.equals(mThirdPartyChannels[i])) {
					return true;
				}
			}
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("Netflix [ mqsoTitle=");
		builder.append(mqsoTitle);
		builder.append(", mqsoChannel=");
		builder.append(mqsoChannel);
		builder.append(", subscriptionId=");
		builder.append(subscriptionId);
		builder.append(", netflixChannelsThirdpartyArea=");
		builder.append(netflixChannelsThirdpartyArea);
		builder.append("]");
		return builder.toString();
	}
	
}
