/*
 * An unchecked exception that carries a message and, optionally, its cause, together with a
 * CustodianError that callers read through getCustodianError.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.exceptions;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Unchecked failure of an agent call, carrying the CustodianError that describes it.
 */
public class CustodianException extends RuntimeException {
    /**
     * Stored as given. Neither constructor checks it, so it may be null.
     */
    private final CustodianError custodianError;

    public CustodianException(String message, CustodianError error) {
        super(message);
        this.custodianError = error;
    }

    public CustodianException(String message, CustodianError error, Throwable cause) {
        super(message, cause);
        this.custodianError = error;
    }

    public CustodianError getCustodianError() {
        return custodianError;
    }
}
