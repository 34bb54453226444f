/*
 * Hands a loaded user to the fragment's static signInForUser helper. A network failure while
 * loading shows the login error dialog on the fragment's activity.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.common.dialog.DialogHelper;

/**
 * Callback interno que aplica la calificación del usuario cargado.
 */
final class AgeRatingUserCallback implements UserCallback {

	final AgeRatingPreferenceFragment fragment;

	AgeRatingUserCallback(AgeRatingPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onUserLoaded(User user) {
		// The fragment is passed explicitly because signInForUser is a static helper.
		AgeRatingPreferenceFragment.signInForUser(fragment, user);
	}

	@Override
	public final void onError(NetworkRequestException exception) {
		DialogHelper.showLoginErrorDialog(fragment.getActivity());
	}
}
