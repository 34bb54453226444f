/*
 * Second step of SubscriptionPresenter's load. When user rights arrive, or the cache reports none,
 * it stores them on the presenter and starts two independent requests: the subscription lookup,
 * handled by SubscriptionRequestCallback, and, unless the id is flagged by the exclusion check,
 * the live-channel list, handled by LiveChannelRequestCallback. It then removes itself from
 * UserRightsCache.
 */
package com.melvero.mca.go.externallink;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.netflix.NetflixUrls;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.request.base.content.children.LiveChannelRequest;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.request.itaas.SubscriptionListRequest;

import java.util.ArrayList;
import java.util.List;

final class UserRightsCallback implements UserDataListener {
	final SubscriptionPresenter presenter;

	UserRightsCallback(SubscriptionPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onUserRights(List<UserRight> rights) {
		// User Rights
		if (presenter.userRights == null) {
			presenter.userRights = new ArrayList<UserRight>(rights);
		} else {
			presenter.userRights.clear();
			presenter.userRights.addAll(rights);
		}
		// Debug message (not logged)
		String logMessage = "[onUserRightsCompleted]: " + presenter.userRights.size();
		// Subscription data
		long subscriptionId = presenter.catalogId;

		GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
		// Needs an id above zero. With catalogId 0, which loadSubscription accepts, the listener
		// gets onEmpty and the live-channel step below reports null.
		if(gvpConfig != null && subscriptionId > 0){
			// The lookup key is the id with a "SUB" prefix; for example, catalogId 1234 gives the
			// pid "SUB1234".
			String pid = "SUB" + subscriptionId;
			// ITaas request to find SUBSCRIPTION layout and pricing model
			List<String> pids = new ArrayList<String>();
			pids.add(pid);
			GvpRequest request = new SubscriptionListRequest(gvpConfig, pids);
			GVPClient.executeRequest(request, new SubscriptionRequestCallback(presenter, subscriptionId), 10800000L);
		} else if(presenter.listener != null){
			presenter.listener.onEmpty();
		}

		// Get LiveChannels
		if(!NetflixUrls.isNetflixSubscription(subscriptionId)){

			GvpConfiguration gvpSubInfoConfig = GvpConfigManager.getInstance().gvpConfig;
			if(gvpSubInfoConfig != null && subscriptionId > 0){
				LiveChannelRequest liveChannelRequest = new LiveChannelRequest(gvpSubInfoConfig, subscriptionId, SearchDefaults.LIMIT_SMALL);
				GVPClient.executePaginated(liveChannelRequest, 10800000L, true, new LiveChannelRequestCallback(presenter));
			} else {
				presenter.onLiveChannels(null);
			}
		}
		UserRightsCache.removeListener(this);
	}

	/**
	 * Subscriptions are stored on the presenter, but no request in this flow is started from them.
	 */
	@Override
	public final void onSubscriptions(List<Subscription> subscriptions) {
		// Subscriptions
		if (presenter.subscriptions == null) {
			presenter.subscriptions = new ArrayList<Subscription>(subscriptions);
		} else {
			presenter.subscriptions.clear();
			presenter.subscriptions.addAll(subscriptions);
		}
	}

	@Override
	public final void onEmpty() {
		// With no rights data, both lists become empty but non-null, so
		// SubscriptionRequestCallback's price check still runs, against no rights.
		presenter.userRights = new ArrayList<UserRight>();
		presenter.subscriptions = new ArrayList<Subscription>();

		// Subscription data
		long subscriptionId = presenter.catalogId;
		GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
		// This follows the same request sequence as onUserRights, so a change to one branch likely
		// needs the same change in the other.
		if(gvpConfig!=null && subscriptionId > 0){
			String pid = "SUB" + subscriptionId;
			// ITaas request pricing model
			List<String> pids = new ArrayList<String>();
			pids.add(pid);
			GvpRequest request = new SubscriptionListRequest(gvpConfig, pids);
			GVPClient.executeRequest(request, new SubscriptionRequestCallback(presenter, subscriptionId), 10800000L);
		} else if(presenter.listener != null){
			presenter.listener.onEmpty();
		}

		// Get LiveChannels
		if(!NetflixUrls.isNetflixSubscription(subscriptionId)){
			GvpConfiguration gvpSubInfoConfig = GvpConfigManager.getInstance().gvpConfig;
			if(gvpSubInfoConfig!=null && subscriptionId > 0){
				LiveChannelRequest liveChannelRequest = new LiveChannelRequest(gvpSubInfoConfig, subscriptionId, SearchDefaults.LIMIT_SMALL);
				GVPClient.executePaginated(liveChannelRequest, 10800000L, true, new LiveChannelRequestCallback(presenter));
			} else {
				presenter.onLiveChannels(null);
			}
		}
		UserRightsCache.removeListener(this);
	}
}
