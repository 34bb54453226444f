/*
 * Maps catalog content kinds to the short codes used in item identifiers. It converts to a
 * constant from a code string or from a CatalogItemType, and any lookup that finds nothing falls
 * back to NONE, the first constant, whose code is empty.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.type.CatalogItemType;

public enum ItaasContentType {
		NONE(""),
		MOVIE("MOV"),
		SEASON("SEA"),
		EPISODE("EPI"),
		LIVESCHEDULE("LSC"),
		LIVESERIE("LSE"),
		LIVECHANNEL("LCH"),
		TRAILER("TRL"),
		SUBSCRIPTION("SUB"),
		PRODUCT("PRO"),
		MIBCHANNEL("CHA"),
		GENRE("GEN"),
		LIVEPROGRAM("LPR"),
		LIVEEPISODE("LEP"),
		PERSON("PER"),
		CONTENTLINK("LNK"),
		SERIE("SER"),
		MEDIA("MED"),
		SONG("SNG"),
		ALBUM("ALB"),
		GAME("GAM"),
		DISTRIBUTOR("DIS"),
		/**
		 * Shares LSE with LIVESERIE, so fromString("LSE") returns LIVESERIE because that constant
		 * is declared earlier.
		 */
		LIVESERIES("LSE"),
		ARTIST("ATI"),
		AGERATING("AGE");
			
		private final String value;

	    private ItaasContentType(String v) {
	        value = v;
	    }

	    public final String value() {
	        return value;
	    }

	    /**
	     * Scans the constants in declaration order and returns the first whose code equals v
	     * exactly; a null or unmatched v returns NONE.
	     */
	    public static ItaasContentType fromString(String v) {
	    	try {
		        for (ItaasContentType c: ItaasContentType.values()) {
		            if (c.value().equals(v)) {
		                return c;
		            }
		        }
	    	} catch(Exception e) {
	    		return ItaasContentType.values()[0];
	    	}
	        return ItaasContentType.values()[0];
	    }
	    
	    public static ItaasContentType fromCatalogItemType(CatalogItemType type) {
			ItaasContentType content;
			// type must not be null, because a switch on a null enum throws NullPointerException.
			switch (type) {
			case MOVIE:
				content = MOVIE;
				break;
			case SERIE:
				content = SERIE;
				break;
			case LIVECHANNEL:
				content = LIVECHANNEL;
				break;
			// A catalog live program maps to LIVESCHEDULE, not to LIVEPROGRAM.
			case LIVEPROGRAM:
				content = LIVESCHEDULE;
				break;
			case SEASON:
				content = SEASON;
				break;
			case EPISODE:
				content = EPISODE;
				break;
			case GENRE:
				content = GENRE;
				break;
			case PERSON:
				content = PERSON;
				break;
			// All three subscription kinds collapse to SUBSCRIPTION; any catalog type not listed
			// yields NONE.
			case SUBSCRIPTION:
			case LIVESUBSCRIPTION:
			case VOD_SUBSCRIPTION:
				content = SUBSCRIPTION;
				break;
			default:
				content = NONE;
				break;
			} 
			return content;
		}

	    
}
