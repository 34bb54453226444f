/*
 * Outcome codes that sync callbacks pass to ResponseCallback.onError on failure.
 */
package com.melvero.mca.gvpclient.livesync;

public enum ResultCode {
    OK,
    DB_ERROR,
    DATA_ERROR,
    REQUEST_ERROR,
    UNKNOWN_ERROR
}
