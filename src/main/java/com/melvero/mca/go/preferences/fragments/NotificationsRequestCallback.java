/*
 * First step of loading the notification preferences. Once the session is ready, it requests the
 * available interests. If the session fails, an error dialog offers a retry, which calls
 * loadInterests on the fragment again.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Recibe el objeto {@link GvpSession} que solicitó la carga.
 */
final class NotificationsRequestCallback implements SessionListener {

	final NotificationsPreferenceFragment fragment;

	NotificationsRequestCallback(NotificationsPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSessionReady(GvpSession session) {
		NotificationsPreferenceFragment.requestInterests(fragment, session);
	}

	@Override
	public final void onSessionError(NetworkRequestException exception) {
		NotificationsPreferenceFragment.showErrorDialog(fragment, new NotificationsRetryListener(this));
	}
}
