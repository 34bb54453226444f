package com.melvero.mca.gvpclient.model.type;

/**
 * Defines the kind of provisioning which a product has to have to works properly.
 */
public enum SubscriptionPurchaseType
	{
		/** 
		 * Unknown type
		 */
		UNKNOWN("Unknown", 0),
		
		/**
		 * Only the GVP APIs will be called.
		 */
		APIONLY("ApiOnly", 1),
		
		/**
		 * It is used to call the Provisioning APIs.
		 */
		PROVISIONINGONLY("ProvisioningOnly", 2),
		
		/**
		 * Calls are made to the two previous APIs.
		 */
		BOTH("Both", 3);
		
		private final String value;
		private final int valueInt;
		
		SubscriptionPurchaseType(String value, int valueInt)
		{
			this.value = value;
			this.valueInt = valueInt;
		}
		
		/**
		 * Codes 0 to 3 map directly. Others fall back to the first declared constant, which is
		 * UNKNOWN.
		 */
		public static SubscriptionPurchaseType fromInt(int intValue) {
			SubscriptionPurchaseType result = null;
			
			try {			
				for (SubscriptionPurchaseType tT : SubscriptionPurchaseType.values()) {
					if (tT.getIntValue() == intValue) {
						result = tT;
						break;
					}
				}
				
				if (result == null) {
					// This fallback depends on UNKNOWN staying first in the declaration order.
					result = values()[0];
				}
			} catch(Exception ex) {
				result = values()[0];
			}
			
			return result;		
		}
		
		/**
		 * Matching on the text form is case-sensitive. For example, "apionly" does not match and
		 * yields UNKNOWN. A null string also yields UNKNOWN, because equals(null) is false.
		 */
		public static SubscriptionPurchaseType fromString(String string) 
		{
			SubscriptionPurchaseType result = null;
			
			try {
				for (SubscriptionPurchaseType types : SubscriptionPurchaseType.values()) {
					if (types.value().equals(string)) {
						result = types;
						break;
					}
				}
				
				if (result == null) {
					result = values()[0];
				}
			} catch (Exception ex) {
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
