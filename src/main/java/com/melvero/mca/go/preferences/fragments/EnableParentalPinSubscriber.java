/*
 * Handles the reply to a request that enables the parental PIN. A true reply records the enabled
 * status in the user cache. It then applies the chosen rating with the same session and PIN. A
 * false reply shows the login error dialog. A network failure shows the same dialog and also
 * reloads the ratings.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.dialog.DialogHelper;

/**
 * Tras la activación del PIN parental actualiza su estado en
 * caché y aplica la calificación seleccionada.
 */
final class EnableParentalPinSubscriber extends GvpRequestListener {

	final AgeRatingPreferenceFragment fragment;
	final GvpSession session;
	final AgeRating rating;
	final String pin;

	EnableParentalPinSubscriber(AgeRatingPreferenceFragment fragment, GvpSession session, AgeRating rating, String pin) {
		this.fragment = fragment;
		this.session = session;
		this.rating = rating;
		this.pin = pin;
	}

	@Override
	public final void onSuccess(Object obj) {
		// The reply is cast to Boolean; a null reply would throw when it is unboxed in the if
		// below.
		Boolean response = (Boolean) obj;
		if (response) {
			// response is true here, so the cache records the parental PIN as enabled before the
			// rating update starts.
			UserManager.updatePinStatus(response, PinType.PARENTALCONTROL);
			AgeRatingPreferenceFragment.updateAgeRating(fragment, session, rating, pin);
		}
		else {
			DialogHelper.showLoginErrorDialog(fragment.getActivity());
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		DialogHelper.showLoginErrorDialog(fragment.getActivity());
		fragment.loadRatings();
	}
}
