package com.melvero.mca.go.utils;

public final class StringFormatter {

	/**
	 * Never throws on a bad pattern or arguments; returns pStr unchanged instead.
	 */
	public static String format(String pStr, Object ... args) {
		try {
			return String.format(pStr, args);
		} catch (Exception e) { 
			// fall back to the unformatted string
			return pStr;
		}
	}
	
}
