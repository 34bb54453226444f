/*
 * Immutable wrapper around one NetworkRequestException, which may be null because the constructor
 * does not check it.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public final class ErrorHolder {

    final NetworkRequestException error;

    public ErrorHolder(final NetworkRequestException error) {
        this.error = error;
    }
}
