package com.obmelia.dasland;

/**
 * Couldn't find the required classes needed to perform a SafetyNet check.
 */
public final class ClassesMissingException extends DaslandException {
    /**
     * Thrown for any failure while setting up the SafetyNet checker, not only for missing classes.
     */
    ClassesMissingException() {
        super("Google Safety Net classes missing");
    }
}
