/*
 * Listener for the retried trusted-device sign-in on the movie-tags path. onStart and onProgress
 * both record UserCache.lastSyncTime in epoch seconds, restarting the five-minute expiry window;
 * onProgress always requests the tags again, whereas onStart does so only when none are cached and
 * otherwise hands the cached list straight to the listener.
 */
package com.melvero.mca.go.cache;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.TrustedDeviceListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.cache.listener.MovieTagCallback;

final class MovieTagsRequestCallback implements TrustedDeviceListener {
	
	final Context context;
	final MovieTagCallback tagsListener;
	
	MovieTagsRequestCallback(final Context context, final MovieTagCallback listener) {
		this.context = context;
		this.tagsListener = listener;
	}
	
	@Override
	public final void onProgress(final long progress) {
		UserCache.lastSyncTime = System.currentTimeMillis() / 1000;
		UserCache.requestMovieTags(context, tagsListener, GVPClient.getTimeout());
	}
	
	@Override
	public final void onStart() {
		UserCache.lastSyncTime = System.currentTimeMillis() / 1000;
		// With no listener, onStart only refreshes the sync time and requests nothing.
		if (tagsListener != null) {
			if (UserCache.movieTags == null) {
				UserCache.requestMovieTags(context, tagsListener, GVPClient.getTimeout());
			} else {
				tagsListener.onMovieTagsLoaded(UserCache.movieTags);
			}
		}
	}
	
	@Override
	public final void onError(final NetworkRequestException exception) {
		if (tagsListener != null) {
			tagsListener.onComplete();
		}
	}
}
