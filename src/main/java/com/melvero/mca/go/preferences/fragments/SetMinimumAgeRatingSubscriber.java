/*
 * Handles the reply to a request that sets the minimum age rating. A true reply stores the
 * rating's age in the user cache. A false reply changes nothing and shows nothing. A network
 * failure shows the login error dialog and reloads the ratings.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.dialog.DialogHelper;

/**
 * Si el cambio es correcto la nueva calificación mínima
 * se guarda en la caché de usuario.
 */
final class SetMinimumAgeRatingSubscriber extends GvpRequestListener {

	final AgeRatingPreferenceFragment fragment;
	final AgeRating rating;

	SetMinimumAgeRatingSubscriber(AgeRatingPreferenceFragment fragment, AgeRating rating) {
		this.fragment = fragment;
		this.rating = rating;
	}

	@Override
	public final void onSuccess(Object obj) {
		// The reply is cast to Boolean; a null reply would throw when it is unboxed in the if
		// below.
		Boolean response = (Boolean) obj;
		if (response) {
			UserManager.setMinimumAgeRating(rating.age);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		DialogHelper.showLoginErrorDialog(fragment.getActivity());
		fragment.loadRatings();
	}
}
