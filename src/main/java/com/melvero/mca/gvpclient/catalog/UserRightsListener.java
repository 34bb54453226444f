/*
 * Continues a user-rights load that had no session. A ready session goes on to
 * UserRightsCache.requestUserRights; a sign-in error calls onEmpty on each registered listener,
 * iterating over a copy of the list.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class UserRightsListener implements SessionListener {

	@Override
	public final void onSessionError(NetworkRequestException exception) {
		if (UserRightsCache.listeners != null && !UserRightsCache.listeners.isEmpty()) {
			for (UserDataListener listener : new ArrayList<UserDataListener>(UserRightsCache.listeners)) {
				listener.onEmpty();
			}
		}
	}

	@Override
	public final void onSessionReady(GvpSession session) {
		UserRightsCache.requestUserRights(session);
	}
}
