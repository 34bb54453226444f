package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.json.JsonUtils;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * Holds one pricing option read from JSON and exposes it through the PriceItem interface. fromJSON
 * parses a whole JSON string into an instance. The getters either return the raw fields or turn
 * the stored integers for quality, recurrence type and user type into their enum types through
 * fromInt, so callers of PriceItem never see the raw codes.
 */
public class PricingModel implements PriceItem {

    /**
     * Transforms a JSON string to its corresponding PricingModel object.
     */
    public static PricingModel fromJSON(String jsonString) {
        // The anonymous TypeReference subclass captures the generic type so it can be read at run
        // time. That Type is then passed to the parser.
        final Type pricingType = new TypeReference<PricingModel>() {
        }.getType();
        // The cast assumes the parser returned a PricingModel for the given type.
        return (PricingModel) JsonUtils.parse(jsonString, pricingType);
    }

    @Key("ID")
    public long pricingModelId;

    @Key("Title")
    public String title;

    /**
     * The JSON key spelling, "Chargingclass", must match the server's exactly.
     */
    @Key("Chargingclass")
    public String chargingClass;

    @Key("UserType")
    public int userType;

    @Key("Price")
    public float price;

    @Key("RecurrenceType")
    public int recurrenceType;
    
    @Key("RecurrenceDays")
    public int recurrenceDays;
    
    @Key("Isrecurring")
    public boolean isRecurring;
    
    @Key("GrantAllDevices")
    public boolean grantAllDevices;
    
    @Key("Quality")
    public int quality;

    @Override
    public String toString() {
        // pricingModelId is not part of this text.
        return "PricingModel [Title=" + title + ", Chargingclass=" + chargingClass + ", UserType=" + userType
                + ", Price=" + price + ", RecurrenceType=" + recurrenceType + ", RecurrenceDays=" + recurrenceDays
                + ", Isrecurring=" + isRecurring + ", GrantAllDevices=" + grantAllDevices + ", Quality=" + quality + "]";
    }
    

	@Override
	public QualityType getQuality() {
		return QualityType.fromInt(this.quality);
	}


	@Override
	public float getPrice() {
		return this.price;
	}


	@Override
	public RecurrenceType getRecurrenceType() {
		return RecurrenceType.fromInt(this.recurrenceType);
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
		return UserType.fromInt(this.userType);
	}

	/**
	 * Returns the "ID" field, so callers that only see PriceItem can tell models apart.
	 */
	@Override
	public long getId() {
		return this.pricingModelId;
	}
}
