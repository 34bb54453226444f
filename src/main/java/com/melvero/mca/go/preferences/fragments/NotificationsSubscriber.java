package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Suscriptor del envío de los cambios de preferencias a
 * GVP. En caso de error se muestra el aviso de error.
 */
final class NotificationsSubscriber extends GvpRequestListener {

	final NotificationsPreferenceFragment fragment;

	NotificationsSubscriber(NotificationsPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object object) {
		// Sin acción tras un envío correcto
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		// A failure shows the error notice; the choices on screen are not rolled back.
		NotificationsPreferenceFragment.showLoadError(fragment);
	}
}
