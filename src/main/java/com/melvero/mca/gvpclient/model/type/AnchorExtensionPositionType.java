/*
 * Anchor extension positions parsed from strings; fromString matches case-sensitively against each
 * value() and returns NONE, the first constant with an empty string, for unknown or null input, so
 * "bottom" gives NONE.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AnchorExtensionPositionType {
    NONE    (""),
    BOTTOM  ("Bottom"),
    TOP     ("Top");

    private final String value;

    AnchorExtensionPositionType(String value) {
        this.value = value;
    }

    public static AnchorExtensionPositionType fromString(String str) {
        try{
            for(final AnchorExtensionPositionType t : AnchorExtensionPositionType.values()){
                if(t.value().equals(str)) return t;
            }

            return AnchorExtensionPositionType.values()[0];
        } catch (Exception Ex) {
            return AnchorExtensionPositionType.values()[0];
        }
    }

    public final String value() {
        return this.value;
    }

}
