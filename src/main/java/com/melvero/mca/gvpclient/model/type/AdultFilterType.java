/*
 * Single-constant enum for the adult filter code 3; fromInt returns NONADULTONLY for every input,
 * since both a match and the fallback yield it.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AdultFilterType {
    NONADULTONLY    (3),
    ;

    private final int value;

    AdultFilterType(int value) {
        this.value = value;
    }

    public static AdultFilterType fromInt(int value) {
        for (AdultFilterType t : AdultFilterType.values()) {
            if (t.value() == value) {
                return t;
            }
        }
        return AdultFilterType.NONADULTONLY;
    }

    public final int value() {
        return this.value;
    }
}
