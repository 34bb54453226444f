/*
 * Holds the D2P section: a channel id kept as a string, a 3G download switch that defaults to true
 * and a download bitrate that defaults to -1.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.GvpStrings;

public class D2PKeyValues {

	@Key("D2P_CHANNEL_ID")
	public String dtpChannelId;

	@Key("ENABLE_3G_DOWNLOADS")
	public boolean enableDtp3G = true;

	@Key("DOWNLOAD_BITRATE")
	public int downloadBitrate = -1;

	@Override
	public String toString() {
		return "D2PKeyValues" +
				" [ dtpChannelId=" + dtpChannelId +
				", Enabled3G=" + enableDtp3G +
				", DownloadBitrate=" + downloadBitrate +
				"]";
	}

	/**
	 * Get D2P channel code value.
	 */
	public long getDtpChannelId() {
		// Converts the stored string through GvpStrings.parseDigitsToLong, which decides how a
		// null or non-digit value is handled.
		return GvpStrings.parseDigitsToLong(dtpChannelId);
	}

}
