package com.melvero.mca.gvpclient.model.type;

/**
 * Defines the possible slots types
 * 
 */
public enum SlotType {

	UNKNOWN(0),
	/**
	 * Slot with content to be watched at any moment, it does not imply a recommendation
	 */
	CONTINUE_WATCHING(1),
	/**
	 * Slot with contents to be watched.
	 * This items can be movies 
	 */
	WATCHLIST_MOVIES(2),
	/**
	 * Slot with contents to be watched.
	 * This items can be series 
	 */
	WATCHLIST_SERIES(3),
	/**
	 * Slot with contents to be watched.
	 * This items can be movies and series.
	 */
	WATCHLIST_BOTH(4),
	/**
	 * Slot with contents that the user has rented.
	 */
	RENTED(5),
	/**
	 * Slot with all the records the user has satisfied.
	 */
	AVAILABLE_RECORDINGS(6),
	/**
	 * Slot with the series the user is following.
	 */
	SERIES_WATCHING(7);
	
	private final int value;
	
	SlotType(int value) {
		this.value = value;
	}
	
	/**
	 * Any code outside 0 to 7 gives UNKNOWN, so callers should treat UNKNOWN as a slot to ignore
	 * or skip.
	 */
	public static SlotType fromInt(int intValue) {
		for(SlotType sT: SlotType.values()) {
			if(sT.value() == intValue)
				return sT;
		}
		return SlotType.UNKNOWN;
	}
	
	public final int value() {
		return value;
	}

}
