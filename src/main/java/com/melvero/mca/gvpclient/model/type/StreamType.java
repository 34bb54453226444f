/*
 * Maps integer stream format codes to constants by scanning values().
 */
package com.melvero.mca.gvpclient.model.type;

public enum StreamType {

	UNKNOWN(0),
	SS(1),
	HLS(2),
	DASHEVC(3),
	DASHAVC(4);
	
	private final int type;
	
	StreamType(int type) {
		this.type = type;
	}
	
	public static StreamType fromInt(int intValue){
		for (StreamType sT : StreamType.values()) {
			if (sT.value() == intValue)
				return sT;
		}
		// An unmapped code such as 5 returns UNKNOWN.
		return StreamType.UNKNOWN;
	}

	public final int value() {
		return type;
	}
}
