/*
 * Runs once a trusted-device session is ready and refetches all four cached lists. The three tag
 * lists go through UserTagCache.refreshList, which notifies each type and queues a paginated tag
 * request. The rented products go through a paginated request whose result TransactionListCallback
 * filters and stores. On a session error it clears every list and the timing state, then reports
 * every type as failed.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.user.GetUserRentedProductsRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ReloadCallback implements SessionListener {
	final UserTagCache cache;
	
	ReloadCallback(UserTagCache manager) {
		this.cache = manager;
	}
	
	@Override
	public final void onSessionReady(GvpSession session) {
		cache.refreshList(MyContentType.WATCHED, session);
		cache.refreshList(MyContentType.FOLLOW, session);
		cache.refreshList(MyContentType.WISHLIST, session);
		GVPClient.executePaginated(new GetUserRentedProductsRequest(session), -1, true, new TransactionListCallback(cache));
	}
	
	@Override
	public final void onSessionError(NetworkRequestException error) {
		UserTagCache.watchedTags = null;
		UserTagCache.followTags = null;
		UserTagCache.wishlistTags = null;
		UserTagCache.transactionalItems = null;
		
		UserTagCache.resetState();
		cache.notifyListFailed(MyContentType.FOLLOW);
		cache.notifyListFailed(MyContentType.WATCHED);
		cache.notifyListFailed(MyContentType.WISHLIST);
		cache.notifyListFailed(MyContentType.TRANSACTIONAL);
	}
}
