package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.request.SpiceRequest;

import okhttp3.OkHttpClient;

/**
 * Spice request that executes through the OkHttpClient in client.
 */
public abstract class OkHttpSpiceRequest<T> extends SpiceRequest<T> {
    /**
     * Must be set before execute; while it is null no call is made.
     */
    public OkHttpClient client;

    /**
     * constructor
     *
     * @param clazz class of content to retrieve
     */
    public OkHttpSpiceRequest(Class<T> clazz) {
        super(clazz);
    }
}
