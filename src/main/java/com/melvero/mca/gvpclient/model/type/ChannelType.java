package com.melvero.mca.gvpclient.model.type;

/**
 * Identifica el tipo de canal.
 */
public enum ChannelType {

	/**
	 * Tipo desconocido.
	 */
	NONE(0),

	/**
	 * Canal de VOD.
	 */
	VOD(1),

	/**
	 * Canal de Live.
	 */
	LIVE(2),

	/**
	 * Canal de VOD y Live.
	 */
	VOD_LIVE(3),

	/**
	 * Canal de L7D.
	 */
	L7D(4),

	/**
	 * Canal de Vod y L7D.
	 */
	VOD_L7D(5),

	/**
	 * Canal de Live y L7D.
	 */
	LIVE_L7D(6),

	/**
	 * Canal de VOD, Live y L7D.
	 */
	VOD_LIVE_L7D(7);

	private final int value;

	private ChannelType(int value) {
		this.value = value;
	}

	/**
	 * Matches the exact code only. The codes combine VOD=1, LIVE=2 and L7D=4, so VOD_LIVE_L7D is 7
	 * = 1+2+4.
	 */
	public static ChannelType fromInt(int value) {
		for (ChannelType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		// A code outside 0..7 falls back to VOD_LIVE, not NONE.
		return VOD_LIVE;
	}

	public final int value() {
		return value;
	}
}
