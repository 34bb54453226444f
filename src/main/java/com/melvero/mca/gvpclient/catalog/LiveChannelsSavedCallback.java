/*
 * Last step of a channel sync, run once the channels are saved. It refreshes the database's
 * channels, broadcasts the end of the channels event, and then either gives the saved ids to the
 * finish listener or, with no listener, starts today's schedule update for them.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.livesync.ResultCode;

import java.util.ArrayList;

final class LiveChannelsSavedCallback implements ResponseCallback {

    final LiveStreamsCallback parent;

    LiveChannelsSavedCallback(LiveStreamsCallback a_outerClass) {
        this.parent = a_outerClass;
    }

    @Override
    public final void onSuccess(Object a_result) {
        ArrayList<Long> channelIds = (ArrayList<Long>) a_result;
        parent.parent.manager.getDatabase().refreshEpgChannels();
        parent.parent.manager.notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.channels", SyncState.END);
        if (parent.parent.listener != null) {
            parent.parent.listener.onSuccess(channelIds);
        } else {
            parent.parent.manager.updateSchedulesForToday(channelIds, "com.melvero.mca.gvpclient.request.epg.liveschedules");
        }
    }

    @Override
    public final void onError(ResultCode a_errorCode) {

    }
}
