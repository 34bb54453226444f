/*
 * Handles the outcome of the timestamp request that UserTagCache.checkTimestamp starts through
 * GVPClient.requestWithTimeout. On progress it stores the server timestamp and signs in a trusted
 * device, so ReloadCallback can refetch every list. On start it replays the cached lists to
 * registered callbacks. On error it drops all four lists, resets the shared timing state and
 * reports each type as failed. Each path clears requestPending so that a later check can start a
 * new request.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.TrustedDeviceListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class CacheRequestCallback implements TrustedDeviceListener {
	final UserTagCache cache;
	
	CacheRequestCallback(UserTagCache manager) {
		this.cache = manager;
	}
	
	@Override
	public final void onProgress(long timestamp) {
		// Stored in seconds to match the 300-second comparison in checkTimestamp.
		UserTagCache.lastCheckTime = (System.currentTimeMillis() / 1000);
		UserTagCache.serverTimestamp = timestamp;
		GVPClient.signInTrustedDevice(cache.context, new ReloadCallback(cache));
		UserTagCache.requestPending = false;
	}
	
	@Override
	public final void onError(NetworkRequestException error) {
		UserTagCache.watchedTags = null;
		UserTagCache.followTags = null;
		UserTagCache.wishlistTags = null;
		UserTagCache.transactionalItems = null;
		
		UserTagCache.resetState();
		cache.notifyListFailed(MyContentType.FOLLOW);
		cache.notifyListFailed(MyContentType.WATCHED);
		cache.notifyListFailed(MyContentType.WISHLIST);
		cache.notifyListFailed(MyContentType.TRANSACTIONAL);
		UserTagCache.requestPending = false;
	}

	@Override
	public final void onStart() {
		UserTagCache.lastCheckTime = (System.currentTimeMillis() / 1000);
		cache.notifyListLoaded(MyContentType.WATCHED, UserTagCache.watchedTags);
		cache.notifyListLoaded(MyContentType.FOLLOW, UserTagCache.followTags);
		cache.notifyListLoaded(MyContentType.WISHLIST, UserTagCache.wishlistTags);
		cache.notifyListLoaded(MyContentType.TRANSACTIONAL, UserTagCache.transactionalItems);
		UserTagCache.requestPending = false;
	}
}
