/*
 * Holds the context passed to InstallReferrerClient.newBuilder; the byte constructor only
 * delegates to the private one.
 */
package com.sytaren.client.api;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    private ContextHolder(Context context) {
        this.context = context;
    }

    ContextHolder(Context context, byte b) {
        this(context);
    }
}
