package com.melvero.mca.go.preferences.fragments;

import android.content.DialogInterface;

/**
 * Callback que, en caso de error, reprograma el cálculo de las categorías
 * que pueden seleccionarse.
 */
final class NotificationsLoadRetryListener implements DialogInterface.OnClickListener {

	final NotificationsLoadCallback loadCallback;

	NotificationsLoadRetryListener(NotificationsLoadCallback callback) {
		this.loadCallback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Repeats only the interest request with the stored session, skipping a new session
		// request.
		NotificationsPreferenceFragment.requestInterests(loadCallback.fragment, loadCallback.session);
	}
}
