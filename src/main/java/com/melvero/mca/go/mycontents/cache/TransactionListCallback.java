/*
 * Receives the paginated rented-products result and keeps only the entries
 * GvpStrings.filterTransactional returns. It stores them in UserTagCache.transactionalItems and
 * tells matching callbacks. A failure drops the list and resets the shared timing state, so the
 * next checkTimestamp call sends a request again.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.ArrayList;

final class TransactionListCallback extends GvpRequestListener {
	final UserTagCache cache;

	TransactionListCallback(UserTagCache cache) {
		this.cache = cache;
	}
	
	@Override
	public void onSuccess(Object resultObject) {
		GVPPaginatedList list = (GVPPaginatedList) resultObject;
		
		// A null result leaves both the cached list and the listeners untouched.
		if (list != null) {
			// The existing list object is cleared and refilled rather than replaced, so anyone
			// already holding it sees the new contents.
			if (UserTagCache.transactionalItems == null) {
				UserTagCache.transactionalItems = new ArrayList<SimpleItem>();
			} else {
				UserTagCache.transactionalItems.clear();
			}
			UserTagCache.transactionalItems.addAll(GvpStrings.filterTransactional(list));
			cache.notifyListLoaded(MyContentType.TRANSACTIONAL, UserTagCache.transactionalItems);
		}	
	}

	@Override
	public void onFailure(NetworkRequestException error) {
		UserTagCache.transactionalItems = null;
		UserTagCache.resetState();
		cache.notifyListFailed(MyContentType.TRANSACTIONAL);
	}
}
