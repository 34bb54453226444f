/*
 * Session listener that refetches only the rented-product list once a session is ready, passing
 * the paginated result to TransactionListCallback. Unlike ReloadCallback, a session error here
 * leaves the cached lists and timing state untouched and only reports the transactional type as
 * failed.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.user.GetUserRentedProductsRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public final class TransactionCallback implements SessionListener {
	final UserTagCache cache;
	
	
	public TransactionCallback(UserTagCache manager) {
		this.cache = manager;
	}
	
	@Override
	public final void onSessionReady(GvpSession session) {
		GVPClient.executePaginated(new GetUserRentedProductsRequest(session), -1, true, new TransactionListCallback(cache));
	}
	
	@Override
	public final void onSessionError(NetworkRequestException error) {
		cache.notifyListFailed(MyContentType.TRANSACTIONAL);
	}
}
