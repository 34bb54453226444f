/*
 * Shared search constants: paging limits, content-type groups for catch-up searches, and the
 * parameter keys treated as search terms.
 */
package com.melvero.mca.gvpclient.request.base;

import java.util.Arrays;
import java.util.List;

public final class SearchDefaults {
    public static final List<String> TERM_KEYWORDS = Arrays.asList("term");
    public static int LIMIT_LARGE = 1000;
    public static int LIMIT_MEDIUM = 500;
    public static int LIMIT_SMALL = 100;
    public static int LIMIT_DEFAULT = 120;
    /** Page sizes of the catalogue caches filled at sign-in (services and subscriptions, live channels). */
    public static int PRODUCTS = LIMIT_LARGE;
    /**
     * PRODUCTS and LIVE_CHANNELS copy LIMIT_LARGE when the class initialises, so later assignments
     * to LIMIT_LARGE do not change them.
     */
    public static int LIVE_CHANNELS = LIMIT_LARGE;

    public static final String[] NETWORK_CATCHUP_TYPES = new String[]{"networkcatchup"};
    public static final String[] CATCHUP_CONTENT_TYPES = new String[]{"unknown", "catchup", "tvod", "svod", "freevod", "externalcatchup", "transparentcatchup"};
    public static final String[] EXTERNAL_CATCHUP_TYPES = new String[]{"externalcatchup", "transparentcatchup"};
}
