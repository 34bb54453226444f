/*
 * Receives the related-contents result and, if it still belongs to the current load, filters and
 * trims it before showing it on the view.
 */
package com.melvero.mca.go.f.e.related;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.f.e.related.view.RelatedContentsView;

import java.util.ArrayList;
import java.util.List;

final class RelatedContentsRequestCallback extends GvpRequestListener {
	final RelatedContentsPresenter presenter;
	final String contentPid;
	/**
	 * Snapshot of presenter.viewRef taken when the request was made. Comparing identity with the
	 * current value shows whether this is still the newest load.
	 */
	private final Object requestViewRef;

	RelatedContentsRequestCallback(RelatedContentsPresenter presenter, String contentPid) {
		super();
		this.presenter = presenter;
		this.contentPid = contentPid;
		this.requestViewRef = presenter.viewRef;
	}

	@Override
	public final void onSuccess(Object response) {
		// Success
		GVPPaginatedList<ItaasGenericCatalogItem> catalogs = (GVPPaginatedList<ItaasGenericCatalogItem>) response;
		// Debug message (not logged)
		String logMessage = "[onGvpRequestSuccess] related contents size:" + catalogs.list.size();

		// The view may have been collected or detached while the request was in flight. In that
		// case results are discarded. Results of an older load are discarded as well.
		if (presenter.viewRef != requestViewRef) {
			return;
		}
		final RelatedContentsView view = (presenter.viewRef != null)? presenter.viewRef.get() : null;
		if (view != null) {
			// Check catalogs and exclude main content
			ArrayList<ItaasGenericCatalogItem> catalog = new ArrayList<ItaasGenericCatalogItem>();
			for (ItaasGenericCatalogItem itaasGenericCatalogItem : catalogs.list) {
				// The program's own entry is removed by pid before the limit is applied. For
				// example, 11 results with a limit of 10, one of them the program, leave exactly
				// 10 items.
				if(!itaasGenericCatalogItem.pid.equals(contentPid)){
					catalog.add(itaasGenericCatalogItem);
				}
			}
			// LIMIT
			if(catalog.size() > GvpConfigManager.getInstance().getDetailRecomNumber()){
				List<ItaasGenericCatalogItem> auxiliar = catalog.subList(0, GvpConfigManager.getInstance().getDetailRecomNumber());
				catalog = new ArrayList<ItaasGenericCatalogItem>(auxiliar);
			}

			view.showContents(catalog);
		}

		// Cleared even when the view was already collected, so no later callback for this load can
		// match.
		presenter.viewRef = null;
	}

	@Override
	public final void onFailure(NetworkRequestException e) {
		// A failure from an older load is ignored, so it cannot release the newer load's view.
		if (presenter.viewRef == requestViewRef) {
			presenter.detachView();
		}
	}
}
