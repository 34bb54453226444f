package com.melvero.mca.gvpclient.model.type;

/**
 * Identifica el tipo de producto que se puede adquirir.
 */
public enum ProductType {
	
	/**
	 * Tipo desconocido.
	 */
	UNKNOWN(0),
	
	/**
	 * Créditos.
	 */
	CREDIT(1),
	
	/**
	 * Película.
	 */
	MOVIE(2),
	
	/**
	 * Paquete.
	 */
	BUNDLE(3),
	
	/**
	 * Suscripción.
	 */
	SUBSCRIPTION(4),
	
	/**
	 * Playlist.
	 */
	PLAYLIST(5),
	
	/**
	 * Temporada.
	 */
	SEASON(6),
	
	/**
	 * Serie.
	 */
	SERIE(7),

	/**
	 * Pay-Per-View
	 */
	PAYPERVIEW(8),

	/**
	 * Canal en directo.
	 */
	LIVECHANNEL(9),

	/**
	 * Como LIVECHANNEL pero para servicios MIDDLEWARE.
	 */
	LIVEPROGRAM(10);
	
	private final int value;
	
	private ProductType(int value) {
		this.value = value;
	}
	
	/**
	 * Any code outside 0 to 10 gives UNKNOWN.
	 */
	public static ProductType fromInt(int value) {
		for (ProductType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}

	public final int value() {
		return value;
	}

	/**
	 * Devuelve el tipo de producto a partir del tipo de contenido.
	 * 
	 * @param type
	 *            El tipo de contenido (película, temporada, episodio, etc.).
	 * @return El tipo de producto (movie, season, serie, etc.).
	 */
	public static ProductType fromMovieType(MovieType type) {

		// An episode is sold as a single MOVIE product. Switching on a null argument throws
		// NullPointerException, and UNKNOWN or any unlisted type gives UNKNOWN.
		switch (type) {
			case MOVIE:
			case EPISODE:
				return MOVIE;
			case SERIES:
				return SERIE;
			case SEASON:
				return SEASON;
			default:
				return UNKNOWN;
		}
	}
	
	
}
