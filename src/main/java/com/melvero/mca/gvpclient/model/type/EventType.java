package com.melvero.mca.gvpclient.model.type;

/**
 * Identifica los eventos.
 */
public interface EventType {
	
	/**
	 * Genera el valor identificativo de tipo de evento.
	 * 
	 * @return El valor identificativo del tipo de evento.
	 */
	public abstract String value();

	/**
	 * Redeclared so that every implementation must provide its own toString alongside value().
	 */
	@Override
	public abstract String toString();

}
