package com.melvero.mca.gvpclient.model.type;

/**
 * Defines the streaming types.
 */
public enum StreamingType
{	
	/** 
	 * Unknown type
	 */
	UNKNOWN(0),
	
	/**
	 * SS streaming
	 */
	SS(1),
	
	/**
	 * WVAS streaming
	 */
	WVAS(2),
	
	/**
	 * WVCBS streaming
	 */
	WVCBS(4),
	
	/**
	 * HLS streaming
	 */
	HLS(8),
	
	/**
	 * DTP streaming
	 */
	DTP(16),
	
	/**
	 * MPEG-2 TS streaming
	 */
	MPEG2TS(32),
	
	/**
	 * DASH AVC streaming
	 */
	DASHAVC(64),
	
	/**
	 * DASH HEVC streaming
	 */
	DASHHEVC(128);
	
	private final int value;
	
	StreamingType(int value)
	{
		this.value = value;
	}
	
	/**
	 * Values are powers of two, so several streaming types can be combined in one mask. This
	 * lookup only accepts a single flag. For example, HLS plus DASHAVC is 72, which returns
	 * UNKNOWN.
	 */
	public static StreamingType fromInt(int intValue) {
		for (StreamingType sT : StreamingType.values()) {
			if (sT.value() == intValue)
				return sT;
		}
		return StreamingType.UNKNOWN;
	}
	
	public final int value(){
		return value;
	}
}
