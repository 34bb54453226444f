/*
 * Compares the confirmation text with the PIN entered earlier. On an exact, case-sensitive match
 * it calls setParentalPin with that PIN. Otherwise it reopens the new-PIN dialog with the mismatch
 * message. A reset is ignored.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AgeRating;

import pe.movistar.go.R;

/**
 * Considera correcto el nuevo PIN si la confirmación coincide.
 */
final class PinMatchCallback implements TextCallback {

	final AgeRatingPreferenceFragment fragment;
	final String pin;
	final GvpSession session;
	final AgeRating rating;

	PinMatchCallback(AgeRatingPreferenceFragment fragment, String pin, GvpSession session, AgeRating rating) {
		this.fragment = fragment;
		this.pin = pin;
		this.session = session;
		this.rating = rating;
	}

	@Override
	public final void onTextChanged(String text) {
		// A null text counts as a mismatch, because String.equals returns false for null.
		if (pin.equals(text)) {
			AgeRatingPreferenceFragment.setParentalPin(fragment, session, rating, pin);
		}
		else {
			AgeRatingPreferenceFragment.showNewParentalPinDialog(fragment, session, rating, R.string.pref_parental_pin_message_match_pin_error);
		}
	}

	@Override
	public final void onReset() {
	}
}
