/*
 * Formats epoch milliseconds, given as a number or as decimal text, as local time with a zone
 * offset. Null or unparsable text yields "", and negative values yield "-1".
 */
package com.melvero.mca.gvpclient.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimestampFormatter {
	
	private static boolean enabled = true;

    public static String formatTimestampString(String millis) {
		if (millis == null)
			return "";
	
		long time;
		try {
			time = Long.parseLong(millis);
		}
		catch (Exception e) {
			return "";
		}
		return formatTimestamp(time);
	}

	public static String formatTimestamp(long millis) {
		if (millis < 0) {
			return "-1";
		}
		else {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(millis));
		}
	}
}
