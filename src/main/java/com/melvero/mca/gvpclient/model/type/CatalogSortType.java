/*
 * Sort orders keyed by integer code, with a gap between 9 and 20 before the episode, season and
 * relevance orders. fromInt searches linearly and maps any unlisted code, such as 10, to UNDEFINED
 * (-1), so PROMOTED (0) is never the fallback.
 */
package com.melvero.mca.gvpclient.model.type;

public enum CatalogSortType {
    UNDEFINED                   (-1),
    PROMOTED                    (0),
    TITLE                       (1),
    RELEASE_DATE                (2),
    PUBLICATION_DATE            (3),
    AVAILABILITY_DATE           (4),
    POPULARITY                  (5),
    EDITORIAL_RATING            (6),
    MOST_RATED                  (7),
    DURATION                    (8),
    LICENSE_AVAILABILITY_END    (9),
    EPISODE_ORDER(20),
    SEASON_ORDER(21),
    RELEVANCE(22);

    private final int value;

    CatalogSortType(int value) {
        this.value = value;
    }

    public static CatalogSortType fromInt(int value) {
        for (CatalogSortType t : CatalogSortType.values()) {
            if (t.value() == value) {
                return t;
            }
        }
        return CatalogSortType.UNDEFINED;
    }

    public final int value() {
        return this.value;
    }
}
