package com.melvero.mca.gvpclient.model.type;

/**
 * Describe ascending or decreasing sort orders.
 */
public enum SortOrder 
{		
	/** 
	 * Sort of type ascending
	 */
	ASCENDING(0),
	
	/** 
	 * Sort of type descending
	 */
	DESCENDING(1);
	
	private final int type;
	
	SortOrder(int type)
	{
		this.type = type;
	}
	
	
	/**
	 * There is no UNKNOWN constant here. Any unmatched code, for example 5, falls back to
	 * ASCENDING, so an unmatched code cannot be told apart from a real ascending request.
	 */
	public static SortOrder fromInt(int intValue) {
		for (SortOrder sO : SortOrder.values()) {
			if (sO.value() == intValue)
				return sO;
		}
		return SortOrder.ASCENDING;
	}
	
	public final int value(){
		return type;
	}
	
	
}
