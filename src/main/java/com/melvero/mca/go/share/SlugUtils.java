package com.melvero.mca.go.share;

import android.annotation.SuppressLint;

import java.text.Normalizer;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public final class SlugUtils
{
    /**
     * These patterns run in order: strip non-ASCII characters, collapse separator runs to a single
     * dash, then trim one leading and one trailing dash.
     */
    static final Pattern NON_ASCII_PATTERN = Pattern.compile("[^\\p{ASCII}]+");
    static final Pattern SEPARATOR_PATTERN = Pattern.compile("[\\W\\s+]+");
    static final Pattern DASH_TRIM_PATTERN = Pattern.compile("^-|-$");


    /**
	 * Turns the text into a lowercase, dash separated ASCII slug.
	 *
	 * @param input the text to convert
	 * @return the slug, or an empty string for blank input
	 */
	public static String slugify(final String input) {

		// Null or whitespace-only input returns "".
		if ((input == null) || (input.trim().isEmpty()))
        {
            return "";
        }


        String nowhitespaces = input.trim();
        // NFKD splits accented letters into a base letter plus combining marks, so the next step
        // removes only the mark. For example, "é" becomes "e".
        String normalized = Normalizer.normalize(nowhitespaces, Normalizer.Form.NFKD);
        String slugified = normalized;
        slugified = NON_ASCII_PATTERN.matcher(slugified).replaceAll("");
        slugified = SEPARATOR_PATTERN.matcher(slugified).replaceAll("-");
        slugified = DASH_TRIM_PATTERN.matcher(slugified).replaceAll("");

        // The string is lowercased last, with the default locale.
        return slugified.toLowerCase();
    }

}
