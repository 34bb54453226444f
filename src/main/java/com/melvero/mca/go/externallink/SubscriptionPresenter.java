/*
 * Holds the shared state of one subscription load. loadSubscription stores the catalog id and
 * registers a UserLoadCallback, which fills userType and userId. UserRightsCallback then fills
 * userRights and subscriptions and starts the subscription and live-channel requests, whose
 * callbacks read this state. Results reach the listener directly or through onLiveChannels and
 * onVodItems.
 */
package com.melvero.mca.go.externallink;

import android.content.Context;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.externallink.callback.ItemDetailListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPresenter {

	static final String TAG = "d";
	public ItemDetailListener listener;

	// User status
	UserType userType;
	long userId;
	ArrayList<UserRight> userRights;
	ArrayList<Subscription> subscriptions;

	// Subscription catalog id
	long catalogId;

	public final void loadSubscription(Context context, long catalogId, boolean force) {
		// Without a listener or a context, or with a negative id, nothing starts. An id of zero
		// passes this check, but the later requests need an id above zero.
		if (this.listener != null && context != null && catalogId >= 0) {
			this.catalogId = catalogId;
			final UserCallback userLoadCallback = new UserLoadCallback(this, context, force);

			UserManager.getInstance(context).addUserListener(userLoadCallback);
		}
	}

	final void onLiveChannels(List<ItaasLiveChannel> channels) {
		if(listener != null){
			listener.onLiveChannels(channels);
		}
	}

	final void onVodItems(List<ItaasVodCatalogItem> catalog, String layout) {
		if(listener != null){
			listener.onVodItems(catalog, layout);
		}
	}
}
