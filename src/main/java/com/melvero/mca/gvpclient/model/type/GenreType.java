/*
 * Maps numeric genre codes to constants; the codes are neither ordered nor contiguous, mixing
 * small values such as 1, 2 and 8 with a run from 1000 to 1026.
 */
package com.melvero.mca.gvpclient.model.type;

public enum GenreType {
	UNKNOWN(0), 
	CHILDREN(641), 
	EDUCATIONAL(645), 
	BIOGRAPHY(638), 
	DOCUMENTARY(8), 
	ADVENTURE(3), 
	CARTOONS(722), 
	COMEDY(2), 
	CULINARY(732), 
	RELIGIOUS(660), 
	ACTION(1), 
	ADULT_MOVIES(750), 
	DRAMA(6),
	FANTASY(647),
	TERROR(63),
	ROMANCE(9),
	SCIFI(478),
	SUSPENSE(21),
	WESTERN(289),
	MUSICALS(727),
	SPORTS(665),
	ARTS(1000),
	HOWTO(1001),
	SCIENCE(1002),
	LIFESTYLE(1003),
	LIFESTYLE_ADULTS_ONLY(1004),
	LIFESTYLE_EXERCISE(1005),
	HEALTH(1006),
	HOME_AND_GARDEN(1007),
	OUTDOORS(1008),
	MOVIES_OTHER(1009),
	NEWS(1010),
	SERIES_OTHER(1011),
	GAME(1012),
	REALITY(1013),
	SCAP(1014),
	TALK(1015),
	SPECIAL(1016),
	AWARD(1017),
	BASEBALL(1018),
	BOXING(1019),
	AMERICAN_FOOTBALL(1020),
	GOLF(1021),
	HOCKEY(1022),
	OUTDOOR(1023),
	RACING(1024),
	SOCCER(1025),
	TENNIS(1026);
	
	private final int value;
	
	private GenreType(int value) {
		this.value = value;
	}
	
	/**
	 * Scans every constant, because declaration order is not numeric order and the loop cannot
	 * stop early; an unlisted code such as 4 gives UNKNOWN.
	 */
	public static GenreType fromInt(int value) {
		for (GenreType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}

	public final int value() {
		return value;
	}
}
