package com.melvero.mca.gvpclient.model.type;

/**
 * WEEKLY repeats on the same weekday and MONTHLY on the same calendar day. The TWODAYS to SIXDAYS
 * codes rely on separate day fields.
 */
public enum RecurrenceType {
	UNKNOWN(0),
	DAILY(1),
	WEEKLY(2), //everyweek on the same week day
	MONTHLY(3), //every month on the same calendar day
	QUARTER(4), 
	HALF(5),
	YEARLY(6),
	TWODAYS(7), //days fields for details of custom recurrence
	THREEDAYS(8),
	FOURDAYS(9),
	FIVEDAYS(10),
	SIXDAYS(11),
	CUSTOM(12); 
	
	private final int value;
	
	RecurrenceType(int value) {
		this.value = value;
	}
	
	/**
	 * An unrecognised recurrence code becomes UNKNOWN.
	 */
	public static RecurrenceType fromInt(int intValue) {
		for (RecurrenceType rT : RecurrenceType.values()) {
			if (rT.value() == intValue)
				return rT;
		}
		return RecurrenceType.UNKNOWN;
	}
	
	public final int value() {
		return value;
	}

}
