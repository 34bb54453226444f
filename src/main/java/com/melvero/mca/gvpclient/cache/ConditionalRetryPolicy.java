package com.melvero.mca.gvpclient.cache;

import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.melvero.mca.gvpclient.GVPClient;

/**
 * Clase para gestionar la política de reintento durante el acceso a través de RoboSpice (caché).
 * En este caso se desactivan los reintentos cuando el cliente no ha sido inicializado.
 */
public final class ConditionalRetryPolicy extends DefaultRetryPolicy {

    public ConditionalRetryPolicy() {
        // Zero retries, 500 ms delay before a retry, backoff multiplier 1.
        super(0, 500, 1);
    }

    @Override
    public final int getRetryCount() {
        // This is checked on every call, so an uninitialized client always gets zero.
        return GVPClient.isInitialized() ? super.getRetryCount() : 0;
    }
}
