/*
 * Integer-coded access reasons, with negative codes for the pending and can't-access states;
 * fromInt searches linearly and falls back to UNKNOWN (0) for any unmatched code, so fromInt(5)
 * returns UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AccessReasonType {
    PENDING     (-2),
    CANT_ACCESS (-1),
    UNKNOWN     (0),
    FREE        (1),
    RENTAL      (2),
    PURCHASE    (3),
    TRAILER     (4);

    private final int value;

    AccessReasonType (int value) {
        this.value = value;
    }

    public static AccessReasonType fromInt (int value) {
        for (AccessReasonType t : AccessReasonType.values()) {
            if (t.value() == value) {
                return t;
            }
        }
        return AccessReasonType.UNKNOWN;
    }

    public final int value() {
        return this.value;
    }
}
