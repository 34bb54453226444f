/*
 * Finishes a load started by updateEpgPrograms. A non-empty result is merged into the rows
 * (updateChannels with false); the loading view is then hidden, the list refreshed and loading
 * cleared. A null or empty result still hides the loading view and refreshes. On error only
 * loading is cleared, so the next request can proceed.
 */
package com.melvero.mca.go.epg.controller;

import android.view.View;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class UpdateProgramsCallback implements ResultListener {
    final EPGController controller;
    /**
     * Used only in the log text.
     */
    final List channels;
    
    UpdateProgramsCallback(EPGController controller, List channels) {
        this.controller = controller;
        this.channels = channels;
    }
    
    @Override
    public final void onError(NetworkRequestException throwable) {
        controller.loading = false;
    }
    
    @Override
    public final void onSuccess(Object object) {
        ArrayList<LiveChannel> liveChannels = (ArrayList<LiveChannel>) object;
        
        final long currentTimeMillis = System.currentTimeMillis();
        String description = "[updateEpgPrograms.success]: LOADED EPG on " + controller.currentTimestamp + " " + new Date(controller.currentTimestamp * 1000L).toString()
            + " channels=" + channels.size() + " " + currentTimeMillis;
        
        if (liveChannels != null && liveChannels.size() > 0) {
            controller.recyclerView.updateChannels(liveChannels, false);
        }
        controller.loadingView.setVisibility(View.GONE);
        controller.recyclerView.refreshAdapter();
        controller.loading = false;
    
        description = "[updateEpgPrograms.end] " + currentTimeMillis;
    }
}
