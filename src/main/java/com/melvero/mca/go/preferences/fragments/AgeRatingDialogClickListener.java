package com.melvero.mca.go.preferences.fragments;

import android.view.View;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;

import pe.movistar.go.R;

/**
 * Gestiona en función del estado del PIN parental si se
 * mostrará el diálogo de entrada de PIN o el de nuevo PIN.
 */
final class AgeRatingDialogClickListener implements View.OnClickListener {

	final AgeRatingPreferenceFragment fragment;
	final User user;
	final GvpSession session;

	AgeRatingDialogClickListener(AgeRatingPreferenceFragment fragment, User user, GvpSession session) {
		this.fragment = fragment;
		this.user = user;
		this.session = session;
	}

	@Override
	public final void onClick(View v) {
		// Disabled before any dialog so the flow cannot start twice.
		fragment.saveButton.setEnabled(false);
		// The rating is read at click time, not when the listener was built.
		final AgeRating selectedAge = fragment.adapter.selectedRating;
		// Ahora preguntamos si pedir un nuevo PIN o simplemente pedir PIN
		if (user.isFirstUse(PinType.PARENTALCONTROL) || !user.isEnabled(PinType.PARENTALCONTROL)) {
			// Estrenando PIN
			AgeRatingPreferenceFragment.showNewParentalPinDialog(fragment, session, selectedAge, R.string.pref_new_parental_pin_message);
		}
		else {
			// Ya en posesión de un PIN
			AgeRatingPreferenceFragment.showParentalPinDialog(fragment, session, selectedAge, R.string.pref_parental_pin_message);
		}
	}
}
