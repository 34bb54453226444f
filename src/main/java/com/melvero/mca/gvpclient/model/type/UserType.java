package com.melvero.mca.gvpclient.model.type;

/**
 * The user type enumeration.
 */
public enum UserType
{
	/** 
	 * Unknown user.
	 */
	UNKNOWN("Unknown", 0),

	/** 
	 * GVP user with subscription to the operator's bundle.
	 */
	TELEFONICA("Telefonica", 1),

	/** 
	 * GVP user without subscription to the operator's bundle.
	 */
	NON_TELEFONICA("NonTelefonica", 2),

	/** 
	 * User that it is not possible to know if it is a subscriber to the operator's bundle.
	 */
	BOTH("Both", 3),

	/** 
	 * GVP IPTV user with subscription to the operator's bundle.
	 */
	TELEFONICA_IPTV("TelefonicaIPTV", 4),
	
	/** 
	 * GVP Anonymous user
	 */
	ANONYMOUS("Anonymous", 5);
	
	private final String value;
	private final int valueInt;
	
	UserType(String value, int valueInt)
	{
		this.value = value;
		this.valueInt = valueInt;
	}
	
	/**
	 * Matching is exact against the text form, such as "TelefonicaIPTV", not against the constant
	 * name. A null text falls back to UNKNOWN.
	 */
	public static UserType fromString(String text) {
		UserType result = null;
		
		try {
			for (UserType tT : UserType.values()) {
				if (tT.value().equals(text)) {
					result = tT;
					break;
				}
			}
			
			if (result == null) {
				// values()[0] is UNKNOWN only while UNKNOWN stays the first constant declared.
				result = values()[0];
			}
		} catch(Exception ex) {
			result = values()[0];
		}
		
		return result;		
	}
	
	/**
	 * Codes 0 to 5 map one to one. Anything else, for example 9, falls back to UNKNOWN.
	 */
	public static UserType fromInt(int intValue) {
		UserType result = null;
		
		try {			
			for (UserType tT : UserType.values()) {
				if (tT.getIntValue() == intValue) {
					result = tT;
					break;
				}
			}
			
			if (result == null) {
				result = values()[0];
			}
		} catch(Exception ex) {
			result = values()[0];
		}
		
		return result;		
	}
	
	public final String value() {
		return value;
	}
	
	public final int getIntValue() {
		return valueInt;
	} 

}
