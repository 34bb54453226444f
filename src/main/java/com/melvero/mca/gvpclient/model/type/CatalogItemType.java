/*
 * Catalogue item kinds as bit flags, plus the combined masks SUBSCRIPTION and ALL and an UNKNOWN
 * sentinel of -1. fromInt finds a constant by exact value, so a combined mask other than 132 or
 * 4095 yields UNKNOWN and is not split into flags. Two converters map ProductType and MovieType
 * onto these kinds, and getContentApiTypeString turns a kind into a three-letter type code.
 */
package com.melvero.mca.gvpclient.model.type;

public enum CatalogItemType {
    /**
     * BANNER is 0, not a bit, so it adds nothing to any mask and cannot be tested for with a
     * bitwise AND.
     */
    BANNER           (0),
    MOVIE            (1),
    BUNDLE           (2),
    VOD_SUBSCRIPTION (4),
    PLAYLIST         (8),
    GENRE            (16),
    PERSON           (32),
    LIVEPROGRAM      (64),
    LIVESUBSCRIPTION (128),
    LIVECHANNEL      (256),
    SERIE            (512),
    SEASON           (1024),
    EPISODE          (2048),
    /**
     * 4096 is the next bit after EPISODE and is not included in ALL's 4095.
     */
    VOD_CHANNEL      (4096),

    SUBSCRIPTION(132 /* MASK:  VOD_SUBSCRIPTION (4)  + LIVESUBSCRIPTION (128) */),
    ALL         (4095 /* MASK: BANNER (0) + MOVIE (1) + BUNDLE (2) + VOD_SUBSCRIPTION (4) + PLAYLIST (8) + GENRE (16) + PERSON (32)
						+ LIVEPROGRAM (64) + LIVESUBSCRIPTION (128) + LIVECHANNEL (256) + SERIE (512) + SEASON (1024) + EPISODE (2048) */),
    UNKNOWN     (-1);

    private final int value;

    CatalogItemType(int value) {
        this.value = value;
    }

    /**
     * Exact match only: fromInt(132) gives SUBSCRIPTION, but fromInt(3), the sum of MOVIE and
     * BUNDLE, gives UNKNOWN.
     */
    public static CatalogItemType fromInt(int value) {
        for (CatalogItemType t : CatalogItemType.values()) {
            if (t.value() == value) {
                return t;
            }
        }
        return CatalogItemType.UNKNOWN;
    }

    public final int value() {
        return this.value;
    }

    /**
     * A null type throws NullPointerException in the switch; ProductType.SUBSCRIPTION maps to the
     * combined SUBSCRIPTION mask rather than to a single flag, and any unlisted value gives
     * UNKNOWN.
     */
    public static CatalogItemType fromProductType (ProductType type) {
        switch (type) {
            case MOVIE:
                return CatalogItemType.MOVIE;
            case BUNDLE:
                return CatalogItemType.BUNDLE;
            case SUBSCRIPTION:
                return CatalogItemType.SUBSCRIPTION;
            case PLAYLIST:
                return CatalogItemType.PLAYLIST;
            case SEASON:
                return CatalogItemType.SEASON;
            case SERIE:
                return CatalogItemType.SERIE;
            case LIVECHANNEL:
                return CatalogItemType.LIVECHANNEL;
            case LIVEPROGRAM:
                return CatalogItemType.LIVEPROGRAM;
            default:
                return CatalogItemType.UNKNOWN;
        }
    }

    /**
     * MovieType.SERIES maps to SERIE; any other unlisted value gives UNKNOWN.
     */
    public static CatalogItemType fromMovieType (MovieType type) {
        switch (type) {
            case MOVIE:
                return CatalogItemType.MOVIE;
            case SEASON:
                return CatalogItemType.SEASON;
            case SERIES:
                return CatalogItemType.SERIE;
            case EPISODE:
                return CatalogItemType.EPISODE;
            default:
                return CatalogItemType.UNKNOWN;
        }
    }

    /**
     * Kinds without a case, namely BANNER, BUNDLE, PLAYLIST, PERSON, ALL and UNKNOWN, return the
     * empty string.
     */
    public static String getContentApiTypeString (CatalogItemType type) {
        // Content types map to the first three letters of their name, the others to fixed codes
        String typeString = "";
        switch (type) {
            case MOVIE:
            case EPISODE:
            case SERIE:
            case SEASON:
            case GENRE:
                // For example, MOVIE gives MOV, EPISODE gives EPI, SERIE gives SER, SEASON gives
                // SEA and GENRE gives GEN.
                typeString = type.name().substring(0,3);
                break;
            case VOD_SUBSCRIPTION:
            case SUBSCRIPTION:
            case LIVESUBSCRIPTION:
                // All three subscription kinds, including the combined mask, share this one code.
                typeString = "SUB";
                break;
            case LIVECHANNEL:
                typeString = "LCH";
                break;
            case LIVEPROGRAM:
                typeString = "LSC";
                break;
            case VOD_CHANNEL:
                typeString = "CHA";
                break;
            default:
                break;
        }
        return typeString;
    }

}
