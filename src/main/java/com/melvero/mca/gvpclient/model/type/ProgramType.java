/*
 * Maps numeric program type codes to enum constants and back; fromInt scans the constants in
 * declaration order, comparing each value().
 */
package com.melvero.mca.gvpclient.model.type;

public enum ProgramType {

	UNKNOWN(0),
	MSEPG_MOVIE(1),
	MSEPG_SERIES(2),
	MSEPG_KIDS(3),
	MSEPG_NEWS(4),
	MSEPG_SPORTS(5),
	MSEPG_SPECIAL(6),
	MSEPG_MINISERIES(7),
	MSEPG_SHORTFILM(8),
	MSTV_VOD_HDTV(9),
	MSEPG_IsProgramDummy(10),
	MSEPG_PaidProgramming(11),
	MSEPG_LimitedSeries(12);

	private final int value;

	ProgramType(int value) {
		this.value = value;
	}

	public static ProgramType fromInt(int intValue) {
		for (ProgramType tT : ProgramType.values()) {
			if (tT.value() == intValue)
				return tT;
		}
		// Codes with no constant, such as 13 or -1, fall back to UNKNOWN instead of null.
		return ProgramType.UNKNOWN;
	}

	public final int value() {
		return value;
	}

}
