/*
 * Two string helpers: one renders only the first array element, giving empty text when it is null;
 * the other deletes every character outside a fixed allow-list.
 */
package com.melvero.mca.gvpclient.util;

public final class TextSanitizer {

	public static String toStringFirst(Object[] elements) {

		int startIndex = 0;
		int endIndex = 1;

		StringBuilder buf = new StringBuilder(16);

		for (int i = startIndex; i < endIndex; i++) {
			if (elements[startIndex] != null) {
				buf.append(elements[startIndex]);
			}
		}

		return buf.toString();
	}

	public static String stripInvalidChars(String input) {
		return (input == null) ? null : input.replaceAll( "[^a-zA-Z0-9@·#$%\\-.<>\\\\^_`{|}~&',/:;=¿?\\[\\]+ ]", "" );
	}

}
