package com.melvero.mca.gvpclient.model.type;

public enum TagType {
	
	UNKNOWN(0),
	STARS(1),
	FAVORITE(2),
	/**
	 * True also when the content is on the ON refusal list, not only when it was seen.
	 */
	WATCHED(3), //if true the content has been seen by the user or it is in the ON refusal list
	WISHLIST(4),
	LOCKED(5), //it is used to pin contents of VOD service to avoid their deletion
	COMPLETED(6), //if true the whole season is consumed
	FOLLOW(7);
	
	private final int value;
	
	TagType(int value) {
		this.value = value;
		
	}
	
	/**
	 * Maps a tag code to its constant. Codes outside 0 to 7 give UNKNOWN.
	 */
	public static TagType fromInt(int intValue) {
		for (TagType tT : TagType.values()) {
			if (tT.value() == intValue) 
				return tT;
		}
		return TagType.UNKNOWN;
	}
	
	public final int value() {
		return value;
	}
	

}
