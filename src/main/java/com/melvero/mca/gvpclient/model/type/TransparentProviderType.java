/*
 * Maps integer provider codes to constants; the defined codes are 0, 1 and 3.
 */
package com.melvero.mca.gvpclient.model.type;

public enum TransparentProviderType {
	
	UNKNOWN(0),
	/** HBO provider */
	HBO(1),
	/** FOX provider */
	FOX(3);
	
	private final int type; 

	TransparentProviderType(int type){
		this.type = type;
	}
	
	public static TransparentProviderType fromInt(int intValue) {
		for(TransparentProviderType pT : TransparentProviderType.values()) {
			if (pT.value() == intValue) 
				return pT;
		}
		// Code 2 has no constant, so it returns UNKNOWN like any other unmatched value.
		return TransparentProviderType.UNKNOWN;
	}
	
	public final int value(){
		return type;
	}

}
