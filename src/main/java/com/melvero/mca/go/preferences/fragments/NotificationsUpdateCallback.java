/*
 * Once the session is ready, collects the ids of the selected interests and sends them with
 * requestSaveInterests. A session error shows the load error. The ids are read when the session
 * arrives, so selections changed while waiting are included.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Callback interno que envía las preferencias seleccionadas
 * cuando la sesión está disponible.
 */
final class NotificationsUpdateCallback implements SessionListener {

	final NotificationsPreferenceFragment fragment;

	NotificationsUpdateCallback(NotificationsPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSessionReady(GvpSession session) {
		NotificationsPreferenceFragment.requestSaveInterests(fragment, session, NotificationsPreferenceFragment.getSelectedInterestIds(fragment));
	}

	@Override
	public final void onSessionError(NetworkRequestException exception) {
		NotificationsPreferenceFragment.showLoadError(fragment);
	}
}
