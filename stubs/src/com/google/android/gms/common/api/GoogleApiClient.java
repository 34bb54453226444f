package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

/*
 * Stand-in for Google Play services' API client (com.google.android.gms, not served here): a plain stand-in
 * of a device where Play services are missing, with only the members the app calls.
 */

public class GoogleApiClient {

    /** Never connects: Play services are missing. */
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        return new ConnectionResult(ConnectionResult.SERVICE_MISSING);
    }

    public void disconnect() {
    }

    /**
     * Ignores everything it is given; the real builder keeps the context, APIs and handler.
     */
    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder setHandler(Handler handler) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
