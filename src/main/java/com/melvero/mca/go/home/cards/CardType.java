package com.melvero.mca.go.home.cards;

/**
 * Kinds of card the home carousel and the detail screens show; the code is the RecyclerView view
 * type of the home rows.
 */
public enum CardType {

	/** A row with nothing to show */
	EMPTY(0),
	/** The editorial banner pager at the top of the home */
	RECOMMENDED(1),
	/** The "live now" row */
	LIVE(2),
	/** A blank spacer row */
	SEPARATION(3),
	/** A catalogue row: VOD, last 7 days, live, sections, catch-up channels */
	CONTENTS(4),
	/** The transactional (rentals) channel row */
	TRANSACTIONAL(5),
	/** The subscription banners at the bottom of the home */
	PROMOTIONS(6),
	/** The related contents carousel of a detail screen */
	RELATED_CONTENT(7);

	/**
	 * Also the RecyclerView view type of the home rows, so codes must stay distinct; fromCode
	 * returns the first match.
	 */
	public final int code;

	CardType(int code) {
		this.code = code;
	}

	/** The type with the given code; an unknown code is a content row. */
	public static CardType fromCode(int code) {
		for (CardType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		// An unknown code, e.g. 9, becomes a content row rather than failing.
		return CONTENTS;
	}
}
