/*
 * Formats epoch milliseconds as yyyy-MM-dd'T'HH:mm:ss.SSSZ in the default time zone; negative
 * input returns "-1".
 */
package com.melvero.mca.go.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {

	public static boolean enabled = true;

	public static String formatTimestamp(long pTimestamp) {
		String ret = "-1";
		if (pTimestamp >= 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			Date date = new Date(pTimestamp);
			ret = sdf.format(date);
		}
		return ret;
	}

}
