/*
 * Handles the paginated live channel response started by ChannelSyncManager.fetchLiveChannels. On
 * success, it keeps only the channels for which computeChannelNumber returns true under the
 * session's user channel map. It then loads the user rights for the session and leaves
 * SubscriptionsCallback to finish. On failure, it reports DATA_ERROR to the manager's callback.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class UpdateLiveChannelsCallback extends GvpRequestListener {

    final ChannelSyncManager manager;
    final GvpSession request;

    UpdateLiveChannelsCallback(ChannelSyncManager manager, GvpSession request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void onSuccess(final Object result) {
        @SuppressWarnings("unchecked")
        final GVPPaginatedList<ItaasLiveChannel> response = (GVPPaginatedList<ItaasLiveChannel>)result;
        String message = "[updateLiveChannels.onGvpRequestSuccess] response itaas list=" + response;
        final long userChannelMapId = this.request.userChannelMapId;
        final List<ItaasLiveChannel> channels = new ArrayList<ItaasLiveChannel>();
        // Channels rejected by computeChannelNumber are dropped and never reach the subscription
        // step.
        for (ItaasLiveChannel item : response.list) {
            if (ItaasLiveChannel.computeChannelNumber(item, userChannelMapId)) {
                channels.add(item);
            }
        }
        // The manager's callback is not called here; the result arrives later through
        // SubscriptionsCallback once subscriptions load.
        UserRightsCache.loadUserRightsForUser(request, new SubscriptionsCallback(this, channels));
    }

    @Override
    public final void onFailure(NetworkRequestException e) {
        String message = "[updateLiveChannels.onGvpRequestFailure] " + e;
        if (manager.callback != null) {
            manager.callback.onError(ResultCode.DATA_ERROR);
        }
    }
}
