/*
 * Resolves PVR kind text to a constant, trying the stored text before the constant name.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PvrType {
	
	UNKNOWN("Unknown"),
	NPVR("nPVR"),
	RPVR("rPVR");
	
	private final String name;
	
	PvrType(String name) {
		this.name = name;
	}
	
	public static PvrType fromString(String text) {
		
		if (text != null) {
			for (PvrType pT : PvrType.values()) {
				if (text.equals(pT.name)) {
					return pT;
				}
			}
		}
		
		PvrType result = UNKNOWN;
		try{
			// Accepts constant names like "NPVR"; null or unmatched text throws here, and the
			// catch returns UNKNOWN.
			result = valueOf(text);
		} catch(Exception ex) {
			result = UNKNOWN;
		} 
		
		return result;
	}
	
	public final String value() {
		return name;
	}

}
