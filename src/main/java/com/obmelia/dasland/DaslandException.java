package com.obmelia.dasland;

/**
 * Base class for all expected Dasland errors.
 */
public class DaslandException extends Exception {
    /**
     * Callers in this package catch this base type to map all expected failures to one status.
     */
    public DaslandException(String message) {
        super(message);
    }

    public DaslandException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
