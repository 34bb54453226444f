/*
 * Read-only banner contract: id, image, name, start time, the linked catalog item's type and pid,
 * a URL and a description.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.CatalogItemType;

public interface BannerItem {

	long getBannerId();
	
	String getBannerImageUrl();

	String getName();
	
	long getStartDate();
	
	CatalogItemType getCatalogItemType();
	
	String getCatalogItemPid();
	
	String getUrl();
	
	String getDescription();
}
