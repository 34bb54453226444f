package com.melvero.mca.go.preferences.fragments;

import android.content.DialogInterface;

/**
 * Callback que, en caso de error, reprograma el cálculo de las categorías
 * que pueden seleccionarse.
 */
final class NotificationsSaveRetryListener implements DialogInterface.OnClickListener {

	final NotificationsSaveCallback callback;

	NotificationsSaveRetryListener(NotificationsSaveCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Reapplies the same interests and session that failed, without reloading them.
		NotificationsPreferenceFragment.requestUserInterests(callback.fragment, callback.session, callback.interests);
	}
}
