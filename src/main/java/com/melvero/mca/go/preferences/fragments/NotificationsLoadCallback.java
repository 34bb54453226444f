/*
 * Receives the list of available interests. A non-empty list moves on to requesting the user's own
 * interests with the same session. A null or empty list ends the flow without any message. On
 * failure an error dialog is shown whose retry listener holds this callback, so a retry reuses its
 * fragment and session.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Interest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Callback de la carga de preferencias.
 */
final class NotificationsLoadCallback extends GvpRequestListener {

	final NotificationsPreferenceFragment fragment;
	final GvpSession session;

	NotificationsLoadCallback(NotificationsPreferenceFragment fragment, GvpSession session) {
		this.fragment = fragment;
		this.session = session;
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
	public final void onSuccess(Object obj) {
		// Unchecked cast: the reply is assumed to be a list of Interest.
		List<Interest> interests = (List<Interest>) obj;
		if (interests != null && !interests.isEmpty()) {
			NotificationsPreferenceFragment.requestUserInterests(fragment, session, interests);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		NotificationsPreferenceFragment.showErrorDialog(fragment, new NotificationsLoadRetryListener(this));
	}
}
