package com.melvero.mca.gvpclient.model.type;

/**
 * Identifica el tipo de contenido.
 */
public enum MovieType {

	/**
	 * Tipo desconocido.
	 */
	UNKNOWN(0),

	/**
	 * Pelicula.
	 */
	MOVIE(1),

	/**
	 * Serie.
	 */
	SERIES(2),

	/**
	 * Temporada.
	 */
	SEASON(3),

	/**
	 * Episodio.
	 */
	EPISODE(4);

	private int value;

	MovieType(int value) {
		this.value = value;
	}

	public static MovieType fromInt(int value) {
		for (MovieType type : values()) {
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
	 * Matches the constant name, so "series" works but "serie" does not. Null or an unknown name
	 * gives UNKNOWN.
	 */
	public static MovieType fromString(String value) {
		if (value != null) {
			for (MovieType movieType : values()) {
				if (movieType.name().toLowerCase().equals(value.toLowerCase())) {
					return movieType;
				}
			}
		}
		return UNKNOWN;
	}
	
	/**
	 * Devuelve el tipo de contenido correspondiente a un tipo de elemento del
	 * catálogo.
	 *
	 * @param ci
	 *            El tipo de elemento del catálogo.
	 * @return El tipo de contenido.
	 */
	public static MovieType fromCatalogItemType(CatalogItemType ci) {
		// Switching on a null argument throws NullPointerException. The catalog's SERIE maps to
		// SERIES here, and any other catalog type gives UNKNOWN.
		switch (ci) {
			case MOVIE:
				return MOVIE;
			case SEASON:
				return SEASON;
			case EPISODE:
				return EPISODE;
			case SERIE:
				return SERIES;
			default:
				return UNKNOWN;
		}
	}
}
