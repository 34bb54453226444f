/*
 * Lists DRM schemes, each with a display name matched by fromString and a numeric code returned by
 * getIntValue. An unknown or null name resolves to UNKNOWN, the first constant, whose code is 0.
 */
package com.melvero.mca.gvpclient.model.itaas;

public enum ItaasDrmType {

			UNKNOWN("Unknown", 0),
			WIDEVINE("Widevine", 1),
			PLAY_READY("PlayReady", 2),
			AES("AES", 3),
			DASH("Dash", 4),
			PR_ENVELOPE("PREnvelope", 5),
			FAIR_PLAY("FairPlay", 6);

			private final String value;
			private final int valueInt;

			ItaasDrmType(String emmStrVal, int emmIntVal) {
		        value = emmStrVal;
		        valueInt = emmIntVal;
		    }
			
		    /**
		     * The comparison is case-sensitive, so "widevine" yields UNKNOWN while "Widevine"
		     * yields WIDEVINE.
		     */
		    public static ItaasDrmType fromString(String v) {
		    	
		    	try {
		    		for (ItaasDrmType emm: ItaasDrmType.values()) {
			            if (emm.value().equals(v)) {
			                return emm;
			            }
			        }
		    	} catch (Exception e) {
		    		return ItaasDrmType.values()[0];
		    	}
		        return ItaasDrmType.values()[0];
		    }
		    
		    public final String value() {
		        return value;
		    }
		    
		    public final int getIntValue() {
		        return valueInt;
		    }

}
