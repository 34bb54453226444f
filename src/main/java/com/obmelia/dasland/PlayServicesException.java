/*
 * Reports that Play Services is unusable, carrying the availability result code, or -1 when the
 * availability query itself threw.
 */
package com.obmelia.dasland;

/**
 * Google Play Services is not available.
 */
final class PlayServicesException extends Exception {
    private final int errorCode;

    PlayServicesException(final int errorCode) {
        super("Google Play Services not available: " + errorCode);
        this.errorCode = errorCode;
    }

    final int getErrorCode() {
        return errorCode;
    }
}
