/*
 * Listener for UserCache's retried trusted-device sign-in on the current-episodes path. Both
 * onStart and onProgress set UserCache.lastSyncTime to the current epoch second, which restarts
 * the five-minute expiry window. Then onProgress always requests the episodes again, while onStart
 * requests them only when none are cached and otherwise serves the cached list; an error fails all
 * queued episode listeners.
 */
package com.melvero.mca.go.cache;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.TrustedDeviceListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.cache.listener.CurrentEpisodeCallback;

final class CurrentEpisodesRequestCallback implements TrustedDeviceListener {
	
	final Context context;
	final CurrentEpisodeCallback episodesListener;
	
	CurrentEpisodesRequestCallback(final Context context, final CurrentEpisodeCallback episodesListener) {
		this.context = context;
		this.episodesListener = episodesListener;
	}
	
	@Override
	public final void onProgress(final long progress) {
		UserCache.lastSyncTime = System.currentTimeMillis() / 1000;
		
		// pass in the user's current timestamp
		UserCache.requestCurrentEpisodes(context, GVPClient.getTimeout());
	}
	
	@Override
	public final void onStart() {
		UserCache.lastSyncTime = System.currentTimeMillis() / 1000;
		// episodesListener only decides whether anything happens here; results go to every
		// listener queued in UserCache, not just this one.
		if (episodesListener != null) {
			if (UserCache.currentEpisodes == null) {
				UserCache.requestCurrentEpisodes(context, GVPClient.getTimeout());
			} else {
				UserCache.notifyOnSuccessCurrentEpisodes();
			}
		}
	}
	
	@Override
	public final void onError(final NetworkRequestException exception) {
		UserCache.notifyOnFailureListeners();
	}
}
