/*
 * Session listener that has the activity check the agreement for a session once the session is
 * ready. On a session error it posts a toggle event with false instead.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class BaseActivitySessionCallback implements SessionListener {
	final BaseActivity activity;
	BaseActivitySessionCallback(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onSessionError(NetworkRequestException throwable) {
		String tag = BaseActivity.logTag;
		// This is the same event that the services-list failure posts.
		EventPoster.postToggleEvent(false);
	}
	@Override
	public final void onSessionReady(GvpSession session) {
		String tag = BaseActivity.logTag;
		activity.checkL7DAgreement(session);
	}
}
