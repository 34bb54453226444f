package com.melvero.mca.gvpclient.async;

import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Listener for results of a {@link Async} execution
 * 
 */
public interface ResultListener<T> {
	/**
	 * Called on UI thread if result is satisfactory
	 */
    void onSuccess(T result);

	/**
	 * Called on UI thread if there's an error
	 */
    void onError(NetworkRequestException error);
}
