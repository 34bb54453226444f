/*
 * Session listener bound to one content type. When the session is ready it asks
 * UserTagCache.refreshList to reload just that list. On a session error it only reports that type
 * as failed and leaves cached data and timing state as they were.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public final class TypedCallback implements SessionListener {
	final UserTagCache cache;
	final MyContentType type;
	
	
	public TypedCallback(UserTagCache manager, MyContentType type) {
		this.cache = manager;
		this.type = type;
	}
	
	@Override
	public final void onSessionReady(GvpSession session) {
		cache.refreshList(type, session);
	}
	
	@Override
	public final void onSessionError(NetworkRequestException error) {
		cache.notifyListFailed(type);
	}
}
