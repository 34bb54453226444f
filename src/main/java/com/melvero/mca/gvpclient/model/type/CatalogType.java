/*
 * Catalogue kinds by integer code 0 to 3; fromInt matches exactly and returns ANY (0) for any
 * other code, so fromInt(7) and fromInt(0) both give ANY.
 */
package com.melvero.mca.gvpclient.model.type;

public enum CatalogType {
    ANY             (0),
    SUBSCRIPTION    (1),
    TRANSACTIONAL   (2),
    FULLSUBSCRIPTION(3),
    ;

    private final int value;

    CatalogType(int value) {
        this.value = value;
    }

    public static CatalogType fromInt(int value) {
        for (CatalogType t : CatalogType.values()) {
            if (t.value() == value) {
                return t;
            }
        }
        return CatalogType.ANY;
    }

    public final int value() {
        return this.value;
    }
}
