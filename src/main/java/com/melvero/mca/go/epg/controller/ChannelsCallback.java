/*
 * Receives the result of LoadChannelsRequest. On success it installs the channel rows, hides the
 * loading view, refreshes the list and then starts the program load for the preload channel ids.
 * An error only clears the loading flag.
 */
package com.melvero.mca.go.epg.controller;

import android.view.View;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class ChannelsCallback implements ResultListener {
    final EPGController controller;
    
    ChannelsCallback(EPGController controller) {
        this.controller = controller;
    }
    
	@Override
	public final void onError(NetworkRequestException throwable) {
		controller.loading = false;
	}
	@Override
	public final void onSuccess(Object object) {
		// A null list leaves the rows as they were, but the flag is still cleared and programs are
		// still requested.
		ArrayList<LiveChannel> liveChannels = (ArrayList<LiveChannel>) object;
		if (liveChannels != null) {
			controller.recyclerView.setChannels(liveChannels);
			controller.loadingView.setVisibility(View.GONE);
			controller.recyclerView.refreshAdapter();
		}
		// Must come before updateEpgPrograms, which returns at once while loading is true.
		controller.loading = false;
		controller.updateEpgPrograms(controller.recyclerView.getPreloadChannelIds());
	}
}
