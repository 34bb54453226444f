package com.melvero.mca.go.common.imageloader;

/**
 * {@link LoadHandle} that contains information about the current request.
 * Can be used to cancel a request
 */
public interface LoadHandle<T>
{
}
