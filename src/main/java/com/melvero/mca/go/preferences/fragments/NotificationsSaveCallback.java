/*
 * Receives the reply to a request that started with the available interests. It hands both the
 * interests list it was built with and the returned list to showInterests. On failure an error
 * dialog offers a retry that repeats requestUserInterests with the same fragment, session and
 * interests.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Interest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Listener que actualiza las preferencias guardadas para asociarlas
 * a las categorías recibidas.
 */
final class NotificationsSaveCallback extends GvpRequestListener {

	final NotificationsPreferenceFragment fragment;
	final GvpSession session;
	final List<Interest> interests;

	NotificationsSaveCallback(NotificationsPreferenceFragment fragment, GvpSession session, List<Interest> interests) {
		this.fragment = fragment;
		this.session = session;
		this.interests = interests;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public final void onSuccess(Object obj) {
		// Raw List: the element type of the reply is not checked here, only passed on.
		List notifications = (List) obj;
		NotificationsPreferenceFragment.showInterests(fragment, interests, notifications);
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		NotificationsPreferenceFragment.showErrorDialog(fragment, new NotificationsSaveRetryListener(this));
	}
}
