/*
 * Receives the outcome of a related-contents load: either a filtered and limited list, or a
 * no-content signal.
 */
package com.melvero.mca.go.f.e.related.view;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;

import java.util.List;

/**
 * Related contents view contract.
 */
public interface RelatedContentsView {
	public abstract void showContents(List<ItaasGenericCatalogItem> contents);
	public abstract void onNoContent();
}
