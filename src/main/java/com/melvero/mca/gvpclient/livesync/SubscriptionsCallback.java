/*
 * Listener registered with UserRightsCache for one channel list. When subscriptions arrive, it
 * computes each channel's mode from them and delivers the list to the manager's callback. When
 * nothing is available, it reports DATA_ERROR instead. Both outcomes unregister the listener, so
 * it acts at most once.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;

import java.util.List;

final class SubscriptionsCallback implements UserDataListener {

    final UpdateLiveChannelsCallback parent;
    final List<ItaasLiveChannel> channels;

    SubscriptionsCallback(UpdateLiveChannelsCallback parent, List<ItaasLiveChannel> channels) {
        this.parent = parent;
        this.channels = channels;
    }

    @Override
    public final void onSubscriptions(List<Subscription> subscriptions) {
        for (ItaasLiveChannel channel : channels) {
            ItaasLiveChannel.computeMode(channel, subscriptions);
        }
        if (parent.manager.callback != null) {
            parent.manager.callback.onSuccess(channels);
        }
        // Removal comes after the callback runs, so an exception thrown by the callback leaves
        // this listener registered.
        UserRightsCache.removeListener(this);
    }

    @Override
    public void onUserRights(List<UserRight> rights) {
    }

    @Override
    public final void onEmpty() {
        if (parent.manager.callback != null) {
            parent.manager.callback.onError(ResultCode.DATA_ERROR);
        }
        UserRightsCache.removeListener(this);
    }
}
