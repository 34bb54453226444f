/*
 * Handles the subscription lookup that UserRightsCallback starts. On success it reports the first
 * subscription, checks purchase options against the presenter's user rights and starts a VOD
 * catalog request, whose result reaches the presenter through VodRequestCallback. An empty, null
 * or failed result ends in listener.onEmpty.
 */
package com.melvero.mca.go.externallink;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.go.netflix.NetflixUrls;
import com.melvero.mca.go.f.purchase.SubscriptionRights;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.base.content.children.VodChildrenRequest;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.recommendation.vod.VodRecommendationRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class SubscriptionRequestCallback extends GvpRequestListener {
	final SubscriptionPresenter presenter;
	final long subscriptionId;

	SubscriptionRequestCallback(SubscriptionPresenter presenter, long subscriptionId) {
		super();
		this.presenter = presenter;
		this.subscriptionId = subscriptionId;
	}

	@Override
	public final void onSuccess(Object o) {
		List<ItaasSubscription> results = (List<ItaasSubscription>) o;
		// Debug message (not logged)
		String logMessage = "[getSubscription.onGvpRequestSuccess]: " + results;
		// Continue only with valid data
		if (results == null || results.isEmpty()) {
			if(presenter.listener!=null){
				presenter.listener.onEmpty();
			}
		} else {
			// Only the first entry is used, matching the single pid the request was built with.
			ItaasSubscription itaasSubscription = results.get(0);
			if (itaasSubscription!=null) {
				// Call up subscription item detail
				if(presenter.listener!=null){
					presenter.listener.onSubscription(itaasSubscription);
				}
				// Check pricing model (exclude Netflix)
				if (!NetflixUrls.isNetflixSubscription(itaasSubscription.id)) {
					checkPrice(itaasSubscription);
				} else if(presenter.listener != null){
					presenter.listener.onDone();
				}
				// Get catalog
				String layout = ChannelUtils.getSubscriptionLayout(itaasSubscription);
				GvpConfiguration gvpVodConfig = GvpConfigManager.getInstance().gvpConfig;
				// A negative id skips the catalog request and reports null items, the same value a
				// failed catalog request gives.
				if(gvpVodConfig != null && subscriptionId >= 0){
					GvpRequest vodRequest;
					// The recommendation request needs both the general recommendation switch and
					// a non-empty layout. For example, layout "grid" with the switch on gives a
					// VodRecommendationRequest with presenter.userId, while a null layout gives a
					// VodChildrenRequest.
					if (GvpConfigManager.getInstance().isGeneralRecommActive() && layout != null && !layout.isEmpty()) {
						vodRequest = new VodRecommendationRequest(gvpVodConfig, subscriptionId, layout, presenter.userId);
					} else {
						vodRequest = new VodChildrenRequest(gvpVodConfig, subscriptionId);
					}
					GVPClient.executeRequest(vodRequest, new VodRequestCallback(presenter, layout), 10800000L);
				} else {
					presenter.onVodItems(null, layout);
				}
			} else if(presenter.listener != null){
				presenter.listener.onEmpty();
			}
		}
	}

	/**
	 * UserRightsCallback sets presenter.userRights before it starts this request. A null value
	 * skips the check, and then no purchase callback is sent.
	 */
	private void checkPrice(ItaasSubscription itaasSubscription) {
		//CHECK USER REQUIREMENTS to manage subscription
		if (itaasSubscription != null && presenter.userRights != null) {
			SubscriptionRights subscriptionRights = new SubscriptionRights(itaasSubscription, presenter.userRights, presenter.userType);
			subscriptionRights.checkActionsByUserRights(new SubscriptionActionAdapter(presenter));
		}
	}

	@Override
	public final void onFailure(NetworkRequestException e) {
		// Debug message (not logged)
		String logMessage = "[getSubscription.onGvpRequestFailure] Exception: " + e.getMessage();
		// No subscription data
		if(presenter.listener!=null){
			// A network failure is reported exactly like an empty result, so the listener cannot
			// tell the two apart.
			presenter.listener.onEmpty();
		}
	}
}
