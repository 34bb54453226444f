/*
 * Maps integer codes to autologin outcomes: 0 is success, and 1 to 4 each name a failure.
 */
package com.melvero.mca.go.login.activities.hybridge;

public enum AutologinStatus {
    OK(0),
    ERROR_UNKNOWN(1),
    ERROR_SERVICE_TV_NOT_AVAILABLE(2),
    ERROR_USER_SUSPENDED(3),
    ERROR_USER_TRYING_ROAMING(4);

    private final int value;

    private AutologinStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Scans the five constants in turn. Any unlisted code, such as 7 or -1, yields ERROR_UNKNOWN
     * rather than null.
     */
    public static AutologinStatus fromInt(int value) {
        for (AutologinStatus status : values()) {
            if (status.getValue() == value) return status;
        }
        return ERROR_UNKNOWN;
    }
}
