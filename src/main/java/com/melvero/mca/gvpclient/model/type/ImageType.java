package com.melvero.mca.gvpclient.model.type;

public enum ImageType {
	UNKNOWN(0),
	COVER(1),
	VIDEOFRAME(2),
	BANNER(3),
	ICON(4),
	LOGO(6),
	
	/**
	 * PORTRAIT_ART es el tipo 15 y contiene la portada del canal en su catálogo.
	 */
	PORTRAIT_ART(15),
	
	/**
	 * LANDSCAPE_COVER es el tipo 13 y contiene las imagenes de las nuevas portadas horizontales.
	 */
	LANDSCAPE_COVER(13),
	/**
	 * Declaration order is not numeric order: 15 and 13 come before 7. Nothing here depends on
	 * ordinal(), only on value().
	 */
	ORIGINAL_COVER(7);
	
	private int type;
	ImageType(int type) {
		this.type = type;
	}
	public static ImageType fromInt(int type) {
		for (ImageType imageType : values()) {
			if (imageType.value() == type) {
				return imageType;
			}
		}
		return UNKNOWN;
	}
	public final int value() {
		return type;
	}
}
