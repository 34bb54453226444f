/*
 * Read-only commercial data for a catalog entry: commercial id, catalog type, commercialization
 * type, subscription ids and product type id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.List;

public interface CommercializationItem {

	long getCommercialId();

	CatalogItemType getCatalogItemType();

	CommercializationType getCommercializationType();

	List<Long> getSubscriptions();

	long getProductTypeId();
}
