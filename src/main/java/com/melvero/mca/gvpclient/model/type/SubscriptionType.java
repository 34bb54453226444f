package com.melvero.mca.gvpclient.model.type;

/**
 * Describes subscription types.
 */
public enum SubscriptionType {
		/** 
		 * Unknown type.
		 */
		UNKNOWN(0),
		
		/** 
		 * Normal subscription.
		 */
		NORMAL(1),
		
		/** 
		 * Free subscription.
		 */
		FREE(2),
		
		/** 
		 * VOD only subscription.
		 */
		VOD(3),
		
		/** 
		 * A pseudo subscription to obtain all playlists.
		 */
		ALLPLAYLISTS(4),
		
		/** 
		 * Time shift subscription.
		 */
		TIMESHIFT(5);

		private final int	value;
		
		SubscriptionType(int value) {
			this.value = value;
		}

		/**
		 * Unmatched codes return UNKNOWN. ALLPLAYLISTS is a pseudo type, so it is still a valid
		 * return value here.
		 */
		public static SubscriptionType fromInt(int intValue)
		{
			for (SubscriptionType sT : SubscriptionType.values()) {
				if (sT.value() == intValue)
					return sT;
			}
			return SubscriptionType.UNKNOWN;
		}

		public final int value() 
		{
			return this.value;
		}
	}
