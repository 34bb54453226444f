package com.melvero.mca.gvpclient.cache;

/**
 * Clase para la escritura en segundo plano en el fichero JSON correspondiente a los datos cacheados.
 */
final class AsyncSaveThread extends Thread {
    final JsonCachePersister persister;
	final Object data;
	final Object key;
	
	AsyncSaveThread(final JsonCachePersister persister, final Object data, final Object key) {
		super();
		this.persister = persister;
		this.data = data;
		this.key = key;
	}
	
	/**
	 * Escritura en el fichero (segundo plano); los errores se ignoran.
	 */
	@Override
	public final void run() {
		// Failures are dropped here. The caller has already returned the data, so a failed write
		// leaves either no cache file or the previous one.
		try {
            this.persister.saveToFile(data, key);
		} catch (final Exception ignored) {
		}
	}
}
