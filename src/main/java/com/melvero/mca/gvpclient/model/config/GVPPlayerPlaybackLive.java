/*
 * Holds the PLAYBACKLIVE values, a schedules refresh period plus offset and back-off integers,
 * each 0 when its key is missing.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class GVPPlayerPlaybackLive {

	@Key("SCHEDULES_REFRESH_PERIOD")
	public long schedulesRefreshPeriod;

	@Key("OFFSET")
	public int offset;

	@Key("BACK_OFF")
	public int backOff;

	@Override public String toString() {
		return "GVPPlayerPlaybackLive [" +
				" schedulesRefreshPeriod=" + schedulesRefreshPeriod +
				", offset=" + offset +
				", backOff=" + backOff + "]";
	}
}
