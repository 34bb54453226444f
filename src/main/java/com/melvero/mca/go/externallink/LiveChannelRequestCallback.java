/*
 * Turns the live-channel request result into one SubscriptionPresenter.onLiveChannels call for
 * each outcome.
 */
package com.melvero.mca.go.externallink;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class LiveChannelRequestCallback extends GvpRequestListener {
	final SubscriptionPresenter presenter;

	LiveChannelRequestCallback(SubscriptionPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public final void onSuccess(Object result) {
		GVPPaginatedList<ItaasLiveChannel> response = (GVPPaginatedList<ItaasLiveChannel>) result;

		// A null response, a null list and an empty list all become a fresh empty list, so a
		// successful request never passes null.
		if (response != null && response.list != null && !response.list.isEmpty()) {
			presenter.onLiveChannels(response.list);
		} else {
			presenter.onLiveChannels(new ArrayList<ItaasLiveChannel>());
		}
	}

	@Override
	public final void onFailure(NetworkRequestException e) {
		// Success passes a list and failure passes null, so the presenter's listener can tell a
		// failed request from a subscription with no channels.
		presenter.onLiveChannels(null);
	}
}
