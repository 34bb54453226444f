/*
 * Maps SecurityLevel ordinals to switch case numbers: ROOTED is 1, INSECURE is 2 and every other
 * level stays 0. A missing constant leaves its slot at 0 instead of failing class initialisation.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.player.security.SecurityLevel;

// Case numbers of the security levels handled by switch statements
final class DrmStateSwitchMap {

    static final int[] SECURITY_LEVEL_CASES = new int[SecurityLevel.values().length];

    static {
        try {
            SECURITY_LEVEL_CASES[SecurityLevel.ROOTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            SECURITY_LEVEL_CASES[SecurityLevel.INSECURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

}
