/*
 * Handles the programs fetched by updateSelectedTime. A non-null list replaces the rows and then
 * moves the grid to the timestamp without updating the adapter again. reload carries hasFocus and
 * becomes applyTimestamp's isFromFilterNavigator, so a focused navigator is not echoed. Errors are
 * ignored and the grid keeps its previous rows.
 */
package com.melvero.mca.go.epg.controller;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.Date;

final class SelectedTimeCallback implements ResultListener {
    final EPGController controller;
    final long timestamp;
    final boolean reload;
    
    SelectedTimeCallback(EPGController controller, long timestamp, boolean reload) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.reload = reload;
    }
    
    @Override
    public final void onSuccess(Object object) {
        ArrayList<LiveChannel> liveChannel = (ArrayList<LiveChannel>) object;
        if (liveChannel != null) {
            String message = "[updateSelectedTime] NEW liveChannel List!!!  [" + liveChannel  + "] " + timestamp + " " + new Date(timestamp *1000).toString();
            controller.recyclerView.updateChannels(liveChannel, true);
            controller.applyTimestamp(timestamp, reload, false);
        }
    }
    
    @Override
    public final void onError(NetworkRequestException throwable) {
    }
}
