/*
 * Maps quality names to numbers in which a lower number means a higher quality. fromString falls
 * back to NONE for any name it does not recognise.
 */
package com.melvero.mca.gvpclient.model.itaas;

/** An enumeration of ITaaS Quality values for media items */
public enum ItaasQualityType
{
	NONE("None", 0),
	FULL_HD("HighDefinitionFull", 1),
    HD("HighDefinition", 2),
    SD("StandardDefinition", 3),
    LD("LowDefinition", 4);

    private final String value;
    private final int valueInt;

    private ItaasQualityType(String v, int vi) {
    	value = v;
    	valueInt = vi;
    }

    public final String value() {
        return value;
    }

    public final int getIntValue() {
    	return valueInt;
    }
    
    /**
     * Matching is exact and case-sensitive. "HighDefinition" gives HD (2), while "highdefinition"
     * or null gives NONE (0), the first constant.
     */
    public static ItaasQualityType fromString(String v) {
        try {
        	for (ItaasQualityType c: ItaasQualityType.values()) {
	    	   if (c.value().equals(v)) {
	               return c;
	           }
	        }
        } catch (Exception e) {
        	return ItaasQualityType.values()[0];
        }
    	return ItaasQualityType.values()[0];
    }

}
