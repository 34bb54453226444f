/*
 * Enumerates content kinds, each with a public label string, and maps a label back to its constant
 * with a fallback to UNKNOWN.
 */
package com.melvero.mca.go.events;

/**
 * Tipos de Contenidos.
 */
public enum ContentType {

    UNKNOWN("UNKNOWN"),
    VOD("VOD"),
    LIVE("LIVE"),
    L7D("L7D"),
    ALL("ALL");

    public final String label;

    private ContentType(String label) {

        this.label = label;
    }

    public static ContentType fromLabel(String label) {

        for (ContentType value : values()) {
            // Matching is exact and case-sensitive, and a null label throws NullPointerException
            // because equals is called on it.
            if (label.equals(value.label)) {
                return value;
            }
        }

        return UNKNOWN;
    }
}
