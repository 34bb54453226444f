package com.melvero.mca.gvpclient.model.type;

import com.melvero.mca.gvpclient.model.itaas.ItaasCommercializationType;

/**
 * Identifica el tipo de comercializacion de un contenido.
 */
public enum CommercializationType {

	/*
	 * Identifica un tipo de comercializacion desconocido.
	 */
	UNKNOWN(0),

	/*
	 * Catch-up es el tipo de comercializacion para las descargas.
	 */
	CATCHUP(1),

	/*
	 * Transaction Video On Demand es el tipo de comercializacion generico por
	 * un pago unico de un contenido.
	 */
	TVOD(2),

	/*
	 * Suscription Video On Demand es el tipo de comercializacion a traves de un
	 * paquete de suscripcion VOD de contenidos.
	 */
	SVOD(3),

	/*
	 * Free Video On Demand es el tipo de comercializacion para los contenidos
	 * gratuitos.
	 */
	FREEVOD(4),

	/**
	 * Catch-up es el tipo de comercializacion para los contenidos con imagenes
	 * y metadatos externos (de otro IPG).
	 */
	EXTERNAL_CATCHUP(5),

	/**
	 * Catch-up es el tipo de comercializacion para los contenidos con imagenes
	 * externas y metadatos internos (de este IPG).
	 */
	NETWORK_CATCHUP(6),

	/**
	 * Catch-up es el tipo de comercializacion para los contenidos con imagenes
	 * y metadatos internos. Estos contenidos se reproducen a traves de la
	 * plataforma de un tercero.
	 */
	TRANSPARENT_CATCHUP(7);

	private final int type;

	private CommercializationType(int type) {
		this.type = type;
	}

	public final int value() {
		return type;
	}

	/**
	 * Maps a stored or received code back to the constant. Any code outside 0..7 gives UNKNOWN, so
	 * callers cannot tell a bad code from a real 0.
	 */
	public static CommercializationType fromInt(int type) {
		for (CommercializationType mode : values()) {
			if (mode.value() == type) {
				return mode;
			}
		}
		return UNKNOWN;
	}

	/**
	 * Devuelve el valor del tipo de comercializacion a partir del enum obtenido
	 * al realizar el parseo del valor obtenido de la respuesta a una consulta.
	 *
	 * @param ict
	 *            El valor obtenido de una consulta.
	 * @return El valor del tipo de comercializacion.
	 */
	public static int fromItaasCommercializationType(ItaasCommercializationType ict) {

		// Switching on a null argument throws NullPointerException. Any constant not listed here,
		// including ones added later, maps to UNKNOWN's 0.
		switch (ict) {
			case CATCHUP:
				return CATCHUP.value();
			case EXTERNAL_CATCHUP:
				return EXTERNAL_CATCHUP.value();
			case SVOD:
				return SVOD.value();
			case TVOD:
				return TVOD.value();
			case FREEVOD:
				return FREEVOD.value();
			case TRANSPARENT_CATCHUP:
				return TRANSPARENT_CATCHUP.value();
			case NETWORK_CATCHUP:
				return NETWORK_CATCHUP.value();
			default:
				return UNKNOWN.value();
		}
	}
}
