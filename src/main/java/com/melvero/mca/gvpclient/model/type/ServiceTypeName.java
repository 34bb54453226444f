/*
 * Resolves service type names such as "StartOver" to constants by exact, case-sensitive comparison
 * with value(), falling back to the first constant.
 */
package com.melvero.mca.gvpclient.model.type;

public enum ServiceTypeName {

	UNKNOWN(""),
	START_OVER("StartOver"),
	L7D("L7D"),
	RESTART_TV("RestartTV"),
	ADVANCED_TV("AdvancedTV"),
	BLOCK_TVOD("BlockTVOD"),
	LIVE_TV("LiveTV"),
	AMAZON_HARD_BUNDLE("AmazonHardBundle");

	private final String type;
	
	ServiceTypeName(String type){
		this.type = type;
	}
	
	public static ServiceTypeName fromString(String text) {
		ServiceTypeName result = null;
		try{
			if (text != null) {
				for (ServiceTypeName sT : ServiceTypeName.values()) {
					if (text.equals(sT.value())) {
						result =  sT;
						break;
					}
				}
			}

			if (result == null) {
				// values()[0] is UNKNOWN, so null or unmatched text like "startover" returns
				// UNKNOWN; this relies on UNKNOWN being declared first.
				result = values()[0];
			}
		} catch (Exception ex) {
			result = values()[0];
		}
		
		return result;
	}
	
	public final String value() {
		return type;
	}
}
