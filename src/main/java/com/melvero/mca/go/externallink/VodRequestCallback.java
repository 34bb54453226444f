/*
 * Passes the VOD catalog result of SubscriptionRequestCallback's request to
 * SubscriptionPresenter.onVodItems, always together with the layout chosen when the request was
 * built.
 */
package com.melvero.mca.go.externallink;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class VodRequestCallback extends GvpRequestListener {

	final SubscriptionPresenter presenter;
	final String layout;

	VodRequestCallback(SubscriptionPresenter presenter, String layout) {
		super();
		this.presenter = presenter;
		this.layout = layout;
	}

	@Override
	public final void onSuccess(Object result) {
		GVPPaginatedList<ItaasVodCatalogItem> response = (GVPPaginatedList<ItaasVodCatalogItem>) result;

		// A missing or empty list becomes an empty list. Null is kept for a failed request, as on
		// the no-request path in SubscriptionRequestCallback.
		if (response != null && response.list != null && !response.list.isEmpty()) {
			presenter.onVodItems(response.list, layout);
		} else {
			presenter.onVodItems(new ArrayList<ItaasVodCatalogItem>(), layout);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException e) {
		presenter.onVodItems(null, layout);
	}
}
