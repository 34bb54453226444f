/*
 * Holds one price option read from JSON and exposes it through PriceItem. The getters convert on
 * every call. The quality number and the recurrence string become model enums, the first user type
 * attribute becomes a UserType, and the id is derived from pid rather than stored.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;
import com.melvero.mca.gvpclient.model.type.UserType;

public class ItaasPricingModel implements PriceItem
{
    @Key("Pid")
    public String pid;

    @Key("PricingModelPrice")
    public float pricingModelPrice;

    @Key("RecurrenceType")
    public String recurrenceType;

    @Key("IsRecurring")
    public boolean isRecurring;

    @Key("Quality")
    public int quality;

    @Key("RecurrenceDays")
    public int recurrenceDays;

    @Key("AvailableUntil")
    public long availableUntil;

    @Key("Attributes")
    public ItaasAttributes attributes;

    @Override
	public String toString() {
		return "ItaasPricingModel{" +
				"pid='" + pid + '\'' +
				", pricingModelPrice=" + pricingModelPrice +
				", recurrenceType='" + recurrenceType + '\'' +
				", isRecurring=" + isRecurring +
				", quality=" + quality +
				", recurrenceDays=" + recurrenceDays +
				", availableUntil=" + availableUntil +
				", attributes=" + attributes +
				'}';
	}

	@Override
	public QualityType getQuality() {
		return QualityType.fromInt(this.quality);
	}

	@Override
	public float getPrice() {
		return this.pricingModelPrice;
	}
	
	@Override
	public RecurrenceType getRecurrenceType() {
		// Converts in two steps: the string goes to ItaasRecurrenceType, and that type's number
		// goes to RecurrenceType.
		return RecurrenceType.fromInt(ItaasRecurrenceType.fromString(this.recurrenceType).getIntValue());
	}
	
	@Override
	public int getRecurrenceDays() {
		return this.recurrenceDays;
	}
	
	@Override
	public boolean isRecurring() {
		return this.isRecurring;
	}

	@Override
	public UserType getUserType() {
		// Only the first listed user type counts. UNKNOWN is returned when attributes or the list
		// is missing or empty.
		UserType userType = UserType.UNKNOWN;
		if (attributes != null &&
				attributes.caUserTypes != null && !attributes.caUserTypes.isEmpty()) {
			userType = UserType.fromString(attributes.caUserTypes.get(0));
		}
		return userType;
	}


	@Override
	public long getId() {
		// The id is parsed from pid again on every call and is never stored.
		return GvpStrings.parseDigitsToLong(pid);
	}

}
