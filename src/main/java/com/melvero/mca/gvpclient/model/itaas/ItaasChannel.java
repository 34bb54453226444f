/*
 * Channel record mapped from JSON by @Key that serves as both a ChannelItem and an ExtensionItem.
 * After parsing, compactChannel derives requiresPin and externalUrl from the attribute lists;
 * these two fields carry no @Key, so only that step fills them. Slot lookups and the image URL
 * delegate to the inherited attributes and images objects and return 0 or null when those are
 * absent. equals and hashCode use the same subset of fields.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.model.interfaces.ExtensionItem;
import com.melvero.mca.gvpclient.model.type.ExtensionType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.SlotType;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.List;

public class ItaasChannel extends ItaasItem implements ChannelItem, ExtensionItem {

	@Key("UxReferenceLayout")
	public String uxReferenceLayout;

	@Key("UxReferenceSearch")
	public String uxReferenceSearch;

	@Key("ContentOrder")
	public int contentOrder;

	/**
	 * Raw integer, read through getExtensionType.
	 */
	@Key("ExtensionType")
	public int extensionType;

	@Key("UxReferencePage")
	public String uxReferencePage;

	@Key("AnchorExtensionPosition")
	public String anchorExtensionPosition;

	@Key("ShowSubscribedFilter")
	public boolean showSubscribedFilter;

	@Key("MenuType")
	public int menuType;

	@Key("NextLevel")
	public int nextLevel;

	@Key("ParentChannelId")
	public long parentChannelId;

	@Key("ChannelType")
	public int channelType;

	@Key("VodDefaultOrder")
	public int vodDefaultOrder;

	@Key("LiveDefaultOrder")
	public int liveDefaultOrder;

	@Key("DisableNavigation")
	public boolean disableNavigation;

	@Key("IsSpecialChannel")
	public boolean isSpecialChannel;

	/**
	 * May be absent or empty, in which case getTitleMenu uses the title.
	 */
	@Key("TitleInMenu")
	protected String titleMenu;

	/**
	 * Derived by compactChannel from the ca_requirespin list.
	 */
	public boolean requiresPin;

	/**
	 * Stays empty until compactChannel finds an entry for the configured device type.
	 */
	public String externalUrl = "";

	/**
	 * Post-parse step that mutates the given channel in place. The pin flag is set only when pid
	 * is present, but the external URL is chosen whether or not pid is set.
	 */
	public static void compactChannel(ItaasChannel itaasChannel, GvpConfiguration config) {

		if (itaasChannel.pid != null) {

			itaasChannel.compact();

			// Boolean.valueOf gives true only when the joined text equals "true" ignoring case, so
			// any other text, including the empty string used when attributes are null, gives
			// false.
			String requiresPin = itaasChannel.attributes != null ? GvpStrings.joinAll(itaasChannel.attributes.requiresPin) : "";
			itaasChannel.requiresPin = Boolean.valueOf(requiresPin);
		}

		// Needs both the URL list and a config; without either, externalUrl keeps its initial
		// empty string.
		List<String> externalurls = itaasChannel.attributes != null ? itaasChannel.attributes.externalurls : null;

		if (externalurls != null && config != null) {

			// external URLs are prefixed with the device type, e.g. "<deviceType>_<url>"
			for (String externalUrl : externalurls) {

				// Takes the first matching entry, drops everything up to and including its first
				// underscore, and stops; e.g. device type 3 and entry "3_abc" give "abc".
				if (externalUrl.startsWith(String.valueOf(config.deviceType) + "_")) {
					itaasChannel.externalUrl = externalUrl.substring(externalUrl.indexOf("_") + 1);
					break;
				}
			}
		}
	}

	/**
	 * True when pid contains "_ANCHOR" anywhere; a null pid gives false.
	 */
	public boolean isExtension() {
		return pid != null && pid.contains("_ANCHOR");
	}

	/**
	 * Prints the channel's own fields first, then the inherited ones.
	 */
	@Override
	public String toString() {
		return "ItaasChannel{" +
				"requiresPin=" + requiresPin +
				", externalUrl='" + externalUrl + '\'' +
				", titleMenu='" + titleMenu + '\'' +
				", vodDefaultOrder=" + vodDefaultOrder +
				", liveDefaultOrder=" + liveDefaultOrder +
				", parentChannelId=" + parentChannelId +
				", isSpecialChannel=" + isSpecialChannel +
				", channelType=" + channelType +
				", uxReferenceLayout='" + uxReferenceLayout + '\'' +
				", uxReferenceSearch='" + uxReferenceSearch + '\'' +
				", menuType=" + menuType +
				", nextLevel=" + nextLevel +
				", contentOrder=" + contentOrder +
				", disableNavigation=" + disableNavigation +
				", extensionType=" + extensionType +
				", uxReferencePage='" + uxReferencePage + '\'' +
				", anchorExtensionPosition='" + anchorExtensionPosition + '\'' +
				", showSubscribedFilter=" + showSubscribedFilter +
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

	@Override
	public long getId() {
		return id;
	}

	/**
	 * Prefers the ICON image and falls back to LOGO; gives null when neither exists or images is
	 * null.
	 */
	@Override
	public String getChannelImageUrl() {
		ItaasImage icon = getImage(ImageType.ICON);
		ItaasImage logo;
		if (icon != null) {
			return icon.url;
		} else {
			logo = getImage(ImageType.LOGO);
			return logo != null ? logo.url : null;
		}
	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Lookup in the inherited images collection; gives null when that collection is null.
	 */
	public ItaasImage getImage(ImageType type) {
		return images != null ? images.getImage(type) : null;
	}

	/**
	 * Falls back to title when titleMenu is null or empty.
	 */
	@Override
	public String getTitleMenu() {
		return titleMenu == null || titleMenu.isEmpty() ? title : titleMenu;
	}

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public long getParentChannelId() {
		return parentChannelId;
	}

	@Override
	public int getContentOrder() {
		return contentOrder;
	}

	/**
	 * Converts the stored integer through ExtensionType.fromInt on each call.
	 */
	@Override
	public ExtensionType getExtensionType() {
		return ExtensionType.fromInt(extensionType);
	}

	@Override
	public String getUxReferencePage() {
		return uxReferencePage;
	}

	/**
	 * Delegates to the attribute parser; gives 0 when attributes is null.
	 */
	@Override
	public int getItemsForSlotType(SlotType slotType) {
		if (attributes == null) {
			return 0;
		} else {
			return attributes.getNumOfItemsForSlotType(slotType);
		}
	}

	/**
	 * Gives null rather than an empty list when attributes is missing, as ItaasAttributes does
	 * when there are no slots.
	 */
	@Override
	public List<SlotType> getSlotTypes() {
		if (attributes == null) {
			return null;
		} else {
			return attributes.getSlotTypes();
		}
	}

	/**
	 * Requires the exact same class, so a subclass instance is never equal. Keyed fields such as
	 * contentOrder, extensionType, uxReferencePage, description, disableNavigation and
	 * anchorExtensionPosition are not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ItaasChannel that = (ItaasChannel) o;

		if (id != that.id) return false;
		if (requiresPin != that.requiresPin) return false;
		if (vodDefaultOrder != that.vodDefaultOrder) return false;
		if (liveDefaultOrder != that.liveDefaultOrder) return false;
		if (parentChannelId != that.parentChannelId) return false;
		if (isSpecialChannel != that.isSpecialChannel) return false;
		if (channelType != that.channelType) return false;
		if (menuType != that.menuType) return false;
		if (nextLevel != that.nextLevel) return false;
		if (externalUrl != null ? !externalUrl.equals(that.externalUrl) : that.externalUrl != null) return false;
		if (trackId != null ? !trackId.equals(that.trackId) : that.trackId != null) return false;
		if (pid != null ? !pid.equals(that.pid) : that.pid != null) return false;
		if (title != null ? !title.equals(that.title) : that.title != null) return false;
		if (titleMenu != null ? !titleMenu.equals(that.titleMenu) : that.titleMenu != null) return false;
		if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) return false;
		if (images != null ? !images.equals(that.images) : that.images != null) return false;
		if (shortDescription != null ? !shortDescription.equals(that.shortDescription) : that.shortDescription != null)
			return false;
		if (uxReferenceLayout != null ? !uxReferenceLayout.equals(that.uxReferenceLayout) : that.uxReferenceLayout != null)
			return false;
		if (uxReferenceSearch != null ? !uxReferenceSearch.equals(that.uxReferenceSearch) : that.uxReferenceSearch != null)
			return false;
		return !(relations != null ? !relations.equals(that.relations) : that.relations != null);

	}

	/**
	 * Uses exactly the fields compared in equals, combined with the factor 31, and folds each long
	 * as its high bits xor its low 32 bits; a field added to one method must be added to the
	 * other.
	 */
	@Override
	public int hashCode() {
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (requiresPin ? 1 : 0);
		result = 31 * result + (externalUrl != null ? externalUrl.hashCode() : 0);
		result = 31 * result + (trackId != null ? trackId.hashCode() : 0);
		result = 31 * result + (pid != null ? pid.hashCode() : 0);
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (titleMenu != null ? titleMenu.hashCode() : 0);
		result = 31 * result + vodDefaultOrder;
		result = 31 * result + liveDefaultOrder;
		result = 31 * result + (int) (parentChannelId ^ (parentChannelId >>> 32));
		result = 31 * result + (isSpecialChannel ? 1 : 0);
		result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
		result = 31 * result + (images != null ? images.hashCode() : 0);
		result = 31 * result + (shortDescription != null ? shortDescription.hashCode() : 0);
		result = 31 * result + channelType;
		result = 31 * result + (uxReferenceLayout != null ? uxReferenceLayout.hashCode() : 0);
		result = 31 * result + (uxReferenceSearch != null ? uxReferenceSearch.hashCode() : 0);
		result = 31 * result + menuType;
		result = 31 * result + nextLevel;
		result = 31 * result + (relations != null ? relations.hashCode() : 0);
		return result;
	}
}
