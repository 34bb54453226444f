package com.melvero.mca.gvpclient.async;

/**
 * A task which can be given to {@link Async}.
 * 
 */
public abstract class Task<T> {

	/**
	 * Hash mixing the identity hash with the current time and a random factor
	 */
	@Override
	public int hashCode() {
		// Integer division by the identity hash throws ArithmeticException when that hash is 0,
		// and the result varies between calls, so equal objects need not have equal hashes.
		int hashCode = super.hashCode();
		long currentTimeMillis = System.currentTimeMillis();
		double random = Math.random();
		return new Double(currentTimeMillis / hashCode * random * 1000.0).intValue();
	}

	/**
	 * Work to do in background thread
	 * 
	 * @return work result
	 */
	public abstract T run();

}
