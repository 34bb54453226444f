package com.melvero.mca.go.vod.catalog;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.List;

/**
 * Callback for catalog VoD elements that are loaded in batches.
 */
public interface VodCatalogCallback {

	/**
     * Invoked when a batch of catalog VoD elements has been loaded.
     * 
     * @param items new elements to add (not all the elements)
     */
    public void onItemsLoaded(List<ItaasVodCatalogItem> items);

    /**
     * Invoked when the load is complete and no more elements will be provided.
     */
    public void onLoadFinished();
}
