package com.melvero.mca.go.home.managers.catalog.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.List;

/**
 * Receives the VoD catalog results for each channel from CatalogManager.
 */
public interface CatalogListener
{
	/**
	 * Catalog items loaded successfully.
	 * 
	 * @param channel The loaded {@link ItaasChannel}.
	 * @param catalogItems {@link ItaasVodCatalogItem} items of a channel.
	 */
	void onCatalogItemsLoaded(ItaasChannel channel, List<ItaasVodCatalogItem> catalogItems);
	
	/**
	 * Catalog items failed to load for a channel.
	 * 
	 * @param channel The {@link ItaasChannel} that could not load catalog items.
	 */
	void onCatalogItemsFailed(ItaasChannel channel);
}
