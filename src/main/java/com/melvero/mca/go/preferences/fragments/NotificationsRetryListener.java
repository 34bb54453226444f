/*
 * Dialog button handler that restarts the whole interests load by calling loadInterests on the
 * fragment held by the failed request callback.
 */
package com.melvero.mca.go.preferences.fragments;

import android.content.DialogInterface;

/**
 * Relanza la carga en caso de error.
 */
final class NotificationsRetryListener implements DialogInterface.OnClickListener {

	final NotificationsRequestCallback requestCallback;

	NotificationsRetryListener(NotificationsRequestCallback callback) {
		this.requestCallback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		requestCallback.fragment.loadInterests();
	}
}
