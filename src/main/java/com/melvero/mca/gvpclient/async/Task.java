package com.melvero.mca.gvpclient.async;

/**
 * A task which can be given to {@link Async}.
 * 
 */
public abstract class Task<T> {

	/**
	 * The identity hash, the same on every call
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Work to do in background thread
	 * 
	 * @return work result
	 */
	public abstract T run();

}
