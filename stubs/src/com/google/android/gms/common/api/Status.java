package com.google.android.gms.common.api;

/*
 * Stand-in for Google Play services' call status (com.google.android.gms, not served here): a plain stand-in
 * of a device where Play services are missing, with only the members the app calls.
 */

public class Status implements Result {
    public static final int SERVICE_MISSING = 1;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        // Only 0 counts as success here; Play services also counts negative codes as success.
        return statusCode == 0;
    }

    /** A status is its own result (results of requests that carry nothing more). */
    @Override
    public Status getStatus() {
        return this;
    }
}
