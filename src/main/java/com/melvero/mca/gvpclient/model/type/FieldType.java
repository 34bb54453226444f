package com.melvero.mca.gvpclient.model.type;

/**
 * Identifica los tipos de campos que se pueden devolver dentro de un catálogo.
 */
public enum FieldType {
	
	/**
	 * Tipo desconocido.
	 */
	UNKNOWN(0),
	
	/**
	 * Only code 3 is defined. Codes 1 and 2 fall to UNKNOWN like any other unlisted code.
	 */
	PASSWORD(3);
	
	private final int value;
	
	private FieldType(int value) {
		this.value = value;
	}
	
	public static FieldType fromInt(int value) {
		for (FieldType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}

	public final int value() {
		return value;
	}
}
