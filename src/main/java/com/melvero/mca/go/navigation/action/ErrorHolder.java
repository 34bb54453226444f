/*
 * Mutable holder for a network request exception, null until assigned.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public final class ErrorHolder
{
    public NetworkRequestException error;
}
