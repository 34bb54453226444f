package com.google.android.gms.cast;

/*
 * Stand-in for the Google Cast framework's status codes (play-services-cast, not served here): the codes
 * this stand-in reports and their names. Only the members the app calls.
 */

public final class CastStatusCodes {
    public static final int SUCCESS = 0;
    /** The session could not be started or ended unexpectedly (the device went away). */
    public static final int NETWORK_ERROR = 7;
    /** The receiver application stopped by itself. */
    public static final int APPLICATION_NOT_RUNNING = 2005;

    private CastStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SUCCESS:
                return "SUCCESS";
            case NETWORK_ERROR:
                return "NETWORK_ERROR";
            case APPLICATION_NOT_RUNNING:
                return "APPLICATION_NOT_RUNNING";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
