/*
 * Passes each entered PIN text to checkParentalPin together with the stored session and rating.
 * onReset does nothing, so resetting the input does not change the flow.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AgeRating;

/**
 * Gestiona la doble confirmación del valor del PIN por parte
 * del usuario.
 */
final class PinConfirmCallback implements TextCallback {

	final AgeRatingPreferenceFragment fragment;
	final GvpSession session;
	final AgeRating rating;

	PinConfirmCallback(AgeRatingPreferenceFragment fragment, GvpSession session, AgeRating rating) {
		this.fragment = fragment;
		this.session = session;
		this.rating = rating;
	}

	@Override
	public final void onTextChanged(String text) {
		AgeRatingPreferenceFragment.checkParentalPin(fragment, session, rating, text);
	}

	@Override
	public final void onReset() {
	}
}
