package com.obmelia.dasland;

/**
 * Describes the current compatability status.
 */
public enum CompatibilityStatus {
    /**
     * UNKNOWN means no attestation result was obtained, for example on excluded models, when setup
     * failed, or on a timeout.
     */
    UNKNOWN,
    SECURE,
    INSECURE,
    ERROR
}
