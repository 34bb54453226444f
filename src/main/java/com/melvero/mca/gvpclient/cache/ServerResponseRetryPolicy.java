package com.melvero.mca.gvpclient.cache;

import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.throwables.GVPServerResponseException;

/**
 * Clase para gestionar la política de reintento durante el acceso a través de RoboSpice (caché).
 * En este caso se desactivan los reintentos cuando el cliente no ha sido inicializado.
 * También se desactivan cuando se ha producido un error de respuesta del servidor.
 */
public final class ServerResponseRetryPolicy extends DefaultRetryPolicy {
    /**
     * Once set, this flag is never cleared, so this instance stops retrying for good after one
     * server response error.
     */
    private boolean serverError = false;

    public ServerResponseRetryPolicy(final int retryCount) {
        super(retryCount, 10000, 1);
    }

    public ServerResponseRetryPolicy() {
        // The defaults are 3 retries, with 10000 ms passed as the base class delay.
        this(3, 10000);
    }

    public ServerResponseRetryPolicy(final int retryCount, final long timeOutMs) {
        super(retryCount, timeOutMs, 1);
    }

    @Override
    public final int getRetryCount() {
        return (GVPClient.isInitialized() && !this.serverError) ? super.getRetryCount() : 0;
    }

    @Override
    public final void retry(final SpiceException e) {
        // A server response error skips super.retry, so the remaining count is not consumed; the
        // flag alone ends retrying.
        if (e instanceof NetworkException && e.getCause() != null
                && e.getCause() instanceof GVPServerResponseException) {
            this.serverError = true;
        } else {
            super.retry(e);
        }
    }
}
