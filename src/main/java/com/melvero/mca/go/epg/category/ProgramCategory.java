/*
 * Maps integer indexes to program categories, falling back to the first constant when an index is
 * out of range.
 */
package com.melvero.mca.go.epg.category;

public enum ProgramCategory {
	
	FILMS(0),				
	SERIES(1),
	SPORTS(2),
	TVSHOWS(3),
	KIDS(4),
	OTHERS(5);
	
	public final int code;
	
	ProgramCategory(final int code) {
		this.code = code;
	}

	/**
	 * An index outside 0 to 5, such as 7 or -1, fails the array lookup and yields FILMS.
	 */
	public static ProgramCategory fromIndex(int categoryIndex) {
        try {
        	return values()[categoryIndex];
        } catch (Exception ex) {
            return values()[0];
        }
    }
    
    /**
     * The long is narrowed with intValue before the lookup, so 3 gives TVSHOWS.
     */
    public static ProgramCategory fromId(long channelId) {
    	return fromIndex(Long.valueOf(channelId).intValue());
    }
}
