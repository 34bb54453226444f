/*
 * Signals failed Google services setup, keeping the Play services error code in the message and
 * field.
 */
package com.obmelia.dasland;

/**
 * Error occurred during Google services initialization.
 */
public final class InitException extends DaslandException {
    private int errorCode;

    InitException(int errorCode) {
        super("Google Safety Net initialization failed: " + errorCode);
        this.errorCode = errorCode;
    }
}
