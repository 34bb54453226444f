/*
 * Commercial view of a catalog entry parsed from JSON. After mapping, the static compact step
 * derives the subscription ids and the commercialization enum from the inherited relations and the
 * raw CommercializationType string. The id, type, subscriptions and commercializationType fields
 * carry no @Key, and getProductTypeId reports ProductType.UNKNOWN's value for each instance.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.List;

public class ItaasCommercializationItem extends ItaasItem implements CommercializationItem {

	public long id;

	public CatalogItemType type;

	public List<Long> subscriptions;

	@Key("CommercializationType")
	public String commercializationTypeStr;

	public CommercializationType commercializationType;

	/**
	 * Does nothing when pid is null. Otherwise it runs the inherited compact() and
	 * compactImages(), parses productDependenciesPids into longs (or sets null without relations),
	 * and converts the raw string through ItaasCommercializationType, an int code and
	 * CommercializationType.fromInt; null or unmatched text enters that conversion as UNKNOWN.
	 */
	public static void compact(ItaasCommercializationItem itaasMedia) {

		if (itaasMedia.pid != null) {

			itaasMedia.compact();

			itaasMedia.compactImages();

			itaasMedia.subscriptions = itaasMedia.relations != null ? GvpStrings.parseLongList(itaasMedia.relations.productDependenciesPids) : null;

			ItaasCommercializationType itaasCommercializationType = ItaasCommercializationType.fromString(itaasMedia.commercializationTypeStr);
			itaasMedia.commercializationType = CommercializationType.fromInt(CommercializationType.fromItaasCommercializationType(itaasCommercializationType));
		}
	}

	/**
	 * Prints the raw commercialization string, not the derived enum.
	 */
	@Override
	public String toString() {
		return "ItaasCommercializationItem [ " +
				" pid=" + pid +
				", title=" + title +
				", relations=" + relations +
				", commercializationType=" + commercializationTypeStr +
				"]";
	}

	@Override
	public long getCommercialId() {
		return id;
	}

	@Override
	public CatalogItemType getCatalogItemType() {
		return type;
	}

	@Override
	public CommercializationType getCommercializationType() {
		return commercializationType;
	}

	@Override
	public List<Long> getSubscriptions() {
		return subscriptions;
	}

	@Override
	public long getProductTypeId() {
		return ProductType.UNKNOWN.value();
	}
}
