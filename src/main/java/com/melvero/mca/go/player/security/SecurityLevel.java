/*
 * Security states that each hold their own name as a string; fromValue maps a string back by
 * exact, case-sensitive match and falls back to UNTESTED, so "rooted" yields UNTESTED.
 */
package com.melvero.mca.go.player.security;

public enum SecurityLevel {
    UNTESTED("UNTESTED"),
    PERSONALISATION("PERSONALISATION"),
    ROOTED("ROOTED"),
    INSECURE("INSECURE"),
    SAFE("SAFE");

    public final String value;

    SecurityLevel(String value) {
        this.value = value;
    }

    public static SecurityLevel fromValue(String value) {
        SecurityLevel[] values = SecurityLevel.values();
        for (SecurityLevel statusPolicy : values) {
            if (value.equals(statusPolicy.value)) {
                return statusPolicy;
            }
        }
        return UNTESTED;
    }
}
