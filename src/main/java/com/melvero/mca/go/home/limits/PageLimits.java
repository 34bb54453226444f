package com.melvero.mca.go.home.limits;

/**
 * Limits of the home pages: at most maxItems covers in a row (and links, sections or catch-up
 * channels in a carousel), and at most pageSize content rows in a page.
 */
public final class PageLimits {

	/** Most covers a carousel row shows */
	public static final int maxItems = 20;

	/** Most content rows a home page shows */
	public static final int pageSize = 10;

	/**
	 * Holds constants only; the private constructor keeps it from being instantiated.
	 */
	private PageLimits() {
	}
}
