/*
 * Maps integer quality codes to constants through a linear scan of value().
 */
package com.melvero.mca.gvpclient.model.type;

public enum QualityType {

	UNKNOWN(0),
	FULLHD(1),
	HD(2),
	SD(3),
	LD(4);
	
	private final int value;
	
	QualityType(int value) {
		this.value= value;
	}
	
	public static QualityType fromInt(int intValue) {
		for (QualityType tT : QualityType.values()) {
			if(tT.value() == intValue)
				return tT;
		}
		// Codes outside 0 to 4 yield UNKNOWN.
		return QualityType.UNKNOWN;
	}
	
	public final int value() {
		return value;
	}
}
