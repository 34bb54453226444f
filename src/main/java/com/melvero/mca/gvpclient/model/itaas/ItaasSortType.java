/*
 * Sort keys for Itaas requests, each constant carrying the literal string the service expects.
 * fromCatalogSortType turns the application's sort choice into one of these keys. fromString maps
 * a service string back to a constant.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.type.CatalogSortType;

public enum ItaasSortType {
	// Sorting
	DEFAULT(""),
	TITLE("TITLE"),
	START_DATE("DateStart"),
	STATUS_DATE("STATUSDATE"),
	RELEASE_DATE("RELEASE_DATE"),
	AVAILABLE_FROM_UTC("AVAILABLE_FROM_UTC"),
	AVAILABLE_UNTIL_UTC("AVAILABLE_UNTIL_UTC"),
	AVERAGE_RATING("AVERAGE_RATING"),
	PROMOTIONAL_RATING("PROMOTIONALRATING"),
	EPISODE_ORDER("episodeNumber"),
	SEASON_ORDER("seasonNumber"),
	VIEWS("VIEWS"),
	RELEVANCE("TOTAL_VOTES"),
	CONTENT_ORDER("CONTENT_ORDER"),
	DURATION("DURATION"),
	PERSONAL("PERSONAL");

	private final String value;

	private ItaasSortType(String value) {
		this.value = value;
	}

	/**
	 * Matches the exact, case-sensitive string; a null or unknown value gives DEFAULT, the first
	 * constant.
	 */
	public static ItaasSortType fromString(String v) {
		try {
			for(ItaasSortType c: ItaasSortType.values()) {
				if(c.value().equals(v)) {
					return c;
				}
			}
			return ItaasSortType.values()[0];

		} catch (Exception e) {
			return ItaasSortType.values()[0];// default;
		}
	}

	public final String value() {
		return value;
	}

    /**
     * Several application sort types share one key: episode order, season order and promoted all
     * become CONTENT_ORDER, and popularity and relevance both become VIEWS. Any type without a
     * case falls through to DEFAULT. A null argument makes the switch throw NullPointerException.
     */
    public static ItaasSortType fromCatalogSortType(CatalogSortType coreCatalogSortType) {
        switch(coreCatalogSortType) {
            case TITLE:
                return TITLE;
            case RELEASE_DATE:
                return RELEASE_DATE;
            case PUBLICATION_DATE:
                return STATUS_DATE;
            case AVAILABILITY_DATE:
                return AVAILABLE_FROM_UTC;
            case LICENSE_AVAILABILITY_END:
                return AVAILABLE_UNTIL_UTC;
            case POPULARITY:
                return VIEWS;
            case EDITORIAL_RATING:
                return PROMOTIONAL_RATING;
            case MOST_RATED:
                return AVERAGE_RATING;
            case EPISODE_ORDER:
                return CONTENT_ORDER;
            case SEASON_ORDER:
                return CONTENT_ORDER;
            case RELEVANCE:
                return VIEWS;
            case PROMOTED:
                return CONTENT_ORDER;
            case DURATION:
                return DURATION;

            default:break;
        }

        return DEFAULT;
    }
}
