/*
 * Price entry: a float amount, quality and user type, plus whether it recurs, its recurrence type
 * and its length in days.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;
import com.melvero.mca.gvpclient.model.type.UserType;

public interface PriceItem extends Item {

	int getRecurrenceDays();

	boolean isRecurring();

	float getPrice();

	QualityType getQuality();

	RecurrenceType getRecurrenceType();

	UserType getUserType();
}
