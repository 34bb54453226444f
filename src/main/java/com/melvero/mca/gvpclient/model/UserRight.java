/*
 * Records one purchase right of a user: which catalog item it covers, its quality, dates, device
 * type and purchase status, all bound to JSON keys. Helpers map the status to an enum, build a
 * content id string and decide whether the right can be cancelled.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

public class UserRight {
	
	
	/** Default Device Type for systems.
	 * 
	 * */
	public static final int DEVICE_TYPE_FOR_SYSTEMS = 402;
	  				
    @Key("CatalogItemType")
    public int catalogItemType;
    
    @Key("CatalogItemId")
    public long catalogItemId;
    
    @Key("PurchaseStartDate")
    public int purchaseDate;

    @Key("Quality")
    public int quality;

    @Key("IsAdult")
    public boolean isAdult;
    
    @Key("EndDate")
    public long endDate;

    @Key("DeviceTypeId")
    public int deviceType;
    
	@Key("StatusId")
	public int statusId;
    
    public PurchaseStatusType getPurchaseStatusType(){
       return PurchaseStatusType.fromInt(statusId);       
    }

    /**
     * Joins the content API prefix for the item's catalog type with the numeric id, so a
     * catalogItemId of 42 gives that prefix followed by 42.
     */
    public String getCatalogItemPid() {
        return CatalogItemType.getContentApiTypeString(CatalogItemType.fromInt(catalogItemType)) + catalogItemId;
    }

    /**
     * True only when all three conditions hold: the item is a subscription, the status id equals
     * CANCELLABLE_PURCHASE_STATUS_ID, and the device type is not DEVICE_TYPE_FOR_SYSTEMS (402).
     */
    public boolean canBeCancelled() {
		return (catalogItemType == CatalogItemType.SUBSCRIPTION.value())
				&& CANCELLABLE_PURCHASE_STATUS_ID == statusId
				&& deviceType != DEVICE_TYPE_FOR_SYSTEMS;
    }

    @Override
    public String toString() {
        return "UserRight [catalogItemType=" + catalogItemType + ", catalogItemId=" + catalogItemId + ", expiration="
                + endDate + "]";
    }
    
    public static final int CANCELLABLE_PURCHASE_STATUS_ID = 9; 
}
