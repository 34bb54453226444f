package com.melvero.mca.go.common.imageloader;

/**
 * Callback for base load requests. If the load was not successfully then {@link #onFailure} will be called.
 * In case of successfully load {@link #onSuccess(Object)} will be called and will be provide the resulting object.
 */
public interface LoadListener<T>
{
	/**
	 * If is successfully call this method to provide the Object assigned to the request
	 *
	 * @param object Object
	 */
	void onSuccess(T object);

	/**
	 * Must be called if the request cannot be done
	 */
	void onFailure();
}
