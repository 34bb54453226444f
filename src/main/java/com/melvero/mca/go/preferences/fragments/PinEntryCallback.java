/*
 * First step of choosing a new PIN. The entered text is not kept here; it is passed on to
 * showConfirmParentalPinDialog together with the session and rating. A reset is ignored.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AgeRating;

/**
 * Muestra el dialogo para verificar el pin introducido.
 */
final class PinEntryCallback implements TextCallback {

	final AgeRatingPreferenceFragment fragment;
	final GvpSession session;
	final AgeRating rating;

	PinEntryCallback(AgeRatingPreferenceFragment fragment, GvpSession session, AgeRating rating) {
		this.fragment = fragment;
		this.session = session;
		this.rating = rating;
	}

	@Override
	public final void onTextChanged(String text) {
		AgeRatingPreferenceFragment.showConfirmParentalPinDialog(fragment, session, rating, text);
	}

	@Override
	public final void onReset() {
	}
}
