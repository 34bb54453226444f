/*
 * Maps the recurrence names used in Itaas payloads to enum constants. Each constant is paired with
 * a fixed integer code from 0 to 13.
 */
package com.melvero.mca.gvpclient.model.itaas;

public enum ItaasRecurrenceType {
	UNKNOWN("Unknown", 0),
	DAILY("Daily", 1),
	WEEKLY("Weekly", 2),
	MONTHLY("Monthly", 3),
	QUARTER("Quarter", 4),
	HALF("Half", 5),
	YEARLY("Yearly", 6),
	DAYS_2("Days2", 7),
	DAYS_3("Days3", 8),
	DAYS_4("Days4", 9),
	DAYS_5("Days5", 10),
	DAYS_6("Days6", 11),
	CUSTOM("Custom", 12),
	EVENT("Event", 13);

	private final String value;
	private final int valueInt;

	private ItaasRecurrenceType(String value, int valueInt) {
		this.value = value;
		this.valueInt = valueInt;
	}

	/**
	 * Matches the exact, case-sensitive name in declaration order. A null or unmatched input
	 * returns UNKNOWN, the first constant, so this never returns null.
	 */
	public static ItaasRecurrenceType fromString(String v) {
		try {
			for (ItaasRecurrenceType c: ItaasRecurrenceType.values()) {
				if (c.value().equals(v)) {
					return c;
				}
			}
			return ItaasRecurrenceType.values()[0];

		} catch (Exception e) {
			return ItaasRecurrenceType.values()[0];// default;
		}
	}

	public final String value() {
		return value;
	}

	/**
	 * Returns the integer code; for example, WEEKLY gives 2.
	 */
	public final int getIntValue() {
		return this.valueInt;
	}
}
