package com.google.android.gms.common.api;

/*
 * Stand-in for Google Play services' pending result (com.google.android.gms, not served here): a plain stand-in
 * of a device where Play services are missing, with only the members the app calls.
 */

public interface PendingResult<R extends Result> {
    void setResultCallback(ResultCallback<? super R> callback);
}
