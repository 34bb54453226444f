/*
 * Handles the server check of an entered parental PIN. A true reply applies the chosen rating with
 * the verified PIN. A false reply and a network failure both reopen the PIN dialog for the same
 * rating with the check-error message.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

/**
 * Procesa la respuesta de la verificación del PIN introducido.
 */
final class PinCheckSubscriber extends GvpRequestListener {

	final AgeRatingPreferenceFragment fragment;
	final GvpSession session;
	final AgeRating rating;
	final String pin;

	PinCheckSubscriber(AgeRatingPreferenceFragment fragment, GvpSession session, AgeRating rating, String pin) {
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
			AgeRatingPreferenceFragment.updateAgeRating(fragment, session, rating, pin);
		}
		else {
			AgeRatingPreferenceFragment.showParentalPinDialog(fragment, session, rating, R.string.pref_parental_pin_message_check_pin_error);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		// A network failure is shown with the same message as a rejected PIN, and the same session
		// and rating are kept for the next try.
		AgeRatingPreferenceFragment.showParentalPinDialog(fragment, session, rating, R.string.pref_parental_pin_message_check_pin_error);
	}
}
