/*
 * Models a banner link to another catalog item, which can also be sold through commercialization.
 * The static compact first runs the inherited compact() on the link's own pid, then overwrites
 * type from catalogItemPid and sets catalogItemId. After that, type and both the banner and
 * commercial ids describe the linked item. setCommercializationInfo supplies the sale fields,
 * which the JSON does not carry. equals and hashCode use the same eight fields, so they stay
 * consistent with each other.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.CatalogMapper;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * A Link encapsulates the information needed to put a banner on the screen and be able to redirect
 */

public class ItaasLink extends ItaasItem implements BannerItem, CommercializationItem{
	
    private final static String TAG = "ItaasLink";

    @Key("CatalogItemId")
    public long catalogItemId;

    @Key("CatalogItemPid")
    public String catalogItemPid;

    @Key("DateStart")
    public long dateStart;

    @Key("Url")
    public String url;

	/**
	 * Null until setCommercializationInfo is called.
	 */
	public CommercializationType commercializationType;
	
	/**
	 * Null until setCommercializationInfo is called, which stores its own copy.
	 */
	public List<Long> subscriptions;	
	
	
	
	/**
	 * The link must be non-null. Nothing changes when pid is null. The order matters: compact()
	 * sets type from pid, and the next line replaces it with the type of catalogItemPid.
	 */
	public static void compact (ItaasLink itaasLink) {
		if ( itaasLink.pid != null) {
			itaasLink.compact();
			itaasLink.type = CatalogMapper.toCatalogItemType(itaasLink.catalogItemPid);
			itaasLink.catalogItemId=  GvpStrings.parseDigitsToLong(itaasLink.catalogItemPid);
			
	}

	}
		
	// Banner Item Interface

	@Override
	public long getBannerId() {
		// Same value as getCommercialId(), and 0 until the static compact has run.
		return this.catalogItemId;
	}

	@Override
	public String getBannerImageUrl() {
		// Returns null when the link has no images.
		return (this.images != null) ? ((ItaasImages)this.images).getBannerImageUrl() : null;
	}

	@Override
	public String getDescription() {
		// A short description wins even when it is an empty string. The full description is used
		// only when shortDescription is null.
		if (this.shortDescription == null) {
			return this.description;
		} else {
			return this.shortDescription;
		}
	}

	@Override
	public String getName() {
		return this.title;
	}
	
	@Override
	public long getStartDate() {
		return this.dateStart;
	}
	
	@Override
	public CatalogItemType getCatalogItemType() {
		return this.type;
	}

	@Override
	public String getCatalogItemPid() {
		return this.catalogItemPid;
	}

	@Override
	public String getUrl() {
		return this.url;
	}
	
	// Commercialization Item Interface
	@Override
	public long getCommercialId() {
		return this.catalogItemId;
	}
	
	@Override
	public CommercializationType getCommercializationType() {
		return this.commercializationType;
	}

	@Override
	public List<Long> getSubscriptions() {
		return this.subscriptions;
	}

	@Override
	public long getProductTypeId() {
		// Always UNKNOWN, whatever the link's fields hold.
		return ProductType.UNKNOWN.value();
	}
	
	public void setCommercializationInfo(CommercializationType commercialization, List<Long> subscriptions) {
		
		this.commercializationType = commercialization;
		// The list is copied, so later changes to the caller's list do not reach this link. A null
		// subscriptions argument makes the ArrayList constructor throw NullPointerException.
		this.subscriptions = new ArrayList<Long>(subscriptions);
		
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj) return true;
		// getClass comparison means an instance of a subclass never equals a plain ItaasLink.
		if (obj == null || getClass() != obj.getClass()) return false;

		ItaasLink itaasLink = (ItaasLink) obj;

		// Title, descriptions, images and the other inherited JSON fields take no part in
		// equality. Two links that differ only in those fields are equal.
		if (id != itaasLink.id) return false;
		if (catalogItemId != itaasLink.catalogItemId) return false;
		if (dateStart != itaasLink.dateStart) return false;
		if (type != itaasLink.type) return false;
		if (commercializationType != itaasLink.commercializationType) return false;
		if (subscriptions != null ? !subscriptions.equals(itaasLink.subscriptions) : itaasLink.subscriptions != null)
			return false;
		if (catalogItemPid != null ? !catalogItemPid.equals(itaasLink.catalogItemPid) : itaasLink.catalogItemPid != null)
			return false;
		if (url != null ? !url.equals(itaasLink.url) : itaasLink.url != null) return false;

		return true;
	}

	@Override
	public int hashCode() 
	{
		
		// Each long is folded into an int by XOR of its upper and lower 32 bits. The fields are
		// the same ones compared in equals.
		int result =  (int) (id ^ (id >>> 32));
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (commercializationType != null ? commercializationType.hashCode() : 0);
		result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
		result = 31 * result + (int) (catalogItemId ^ (catalogItemId >>> 32));
		result = 31 * result + (catalogItemPid != null ? catalogItemPid.hashCode() : 0);
		result = 31 * result + (int) (dateStart ^ (dateStart >>> 32));
		result = 31 * result + (url != null ? url.hashCode() : 0);
	    return result;
	}

	@Override
	public String toString() {
		return "ItaasLink{" +
				"catalogItemId=" + catalogItemId +
				", catalogItemPid='" + catalogItemPid + '\'' +
				", dateStart=" + dateStart +
				", url='" + url + '\'' +
				", type=" + type +
				", commercializationType=" + commercializationType +
				", subscriptions=" + subscriptions +
				", id=" + id +
				", type=" + type +
				", trackId='" + trackId + '\'' +
				", pid='" + pid + '\'' +
				", title='" + title + '\'' +
				", shortDescription='" + shortDescription + '\'' +
				", ageRatingPid='" + ageRatingPid + '\'' +
				", description='" + description + '\'' +
				", availableUntil=" + availableUntil +
				", rating=" + rating +
				", ratingTotalVotes=" + ratingTotalVotes +
				", country='" + country + '\'' +
				", originalTitle='" + originalTitle + '\'' +
				", personal='" + personal + '\'' +
				", requiresPin=" + requiresPin +
				", attributes=" + attributes +
				", relations=" + relations +
				", images=" + images +
				'}';
	}

}
