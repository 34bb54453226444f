package com.obmelia.dasland;

/**
 * Exception while checking device compatability.
 */
public final class CheckException extends DaslandException {
    /**
     * Wraps any Exception or Error thrown while the attestation is running.
     */
    public CheckException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
