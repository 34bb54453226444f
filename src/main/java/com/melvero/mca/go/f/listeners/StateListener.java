package com.melvero.mca.go.f.listeners;

/**
 * The Interface StateListener.
 */
public interface StateListener {
	
	/**
	 * On loading.
	 */
	public void onLoading2();

	/**
	 * On success.
	 */
	public void onSuccess();

	/**
	 * On failure.
	 */
	public void onFailure();

	/**
	 * On cancel.
	 */
	public void onCancel();
	
	/**
	 * On retry.
	 */
	public void onRetry();
}
