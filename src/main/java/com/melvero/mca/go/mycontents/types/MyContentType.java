/*
 * Content section kinds; each index equals its ordinal, so fromIndex can turn a stored number back
 * into a constant.
 */
package com.melvero.mca.go.mycontents.types;

/**
 * Indica los diferentes tipos de contenido a mostrar
 */
public enum MyContentType {

	WATCHED,
	WISHLIST,
	FOLLOW,
	FUTURE_RECORDINGS,
	FINISHED_RECORDINGS,
	TRANSACTIONAL,
	UNKNOWN,
	D2P;

	public int index;

	MyContentType() {
		index = this.ordinal();
	}

	public static MyContentType fromIndex(int index) {
		try {
			return MyContentType.values()[index];
		}
		catch (Exception e) {
			// Out-of-range indexes such as -1 or 8 yield WATCHED.
			return MyContentType.values()[0];
		}
	}

}
