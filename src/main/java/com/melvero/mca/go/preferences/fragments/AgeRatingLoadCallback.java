/*
 * Runs when a session is ready for the age-rating screen. It picks the rating the adapter shows as
 * selected, updates the summary to match, and then sets the save button's click listener, which
 * carries the user and this session. When the parental PIN is already in use and enabled, the
 * user's stored minimum age decides. Otherwise the last entry of the config's sorted ratings is
 * preselected. A session error shows the login error dialog instead.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.dialog.DialogHelper;

import java.util.List;

/**
 * Callback de la carga que recibe el parámetro {@link GvpSession}.
 */
final class AgeRatingLoadCallback implements SessionListener {

	final AgeRatingPreferenceFragment fragment;
	final User user;

	AgeRatingLoadCallback(AgeRatingPreferenceFragment fragment, User user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public final void onSessionReady(GvpSession session) {
		final AgeRatingPreferenceFragment fragment = this.fragment;
		final User user = this.user;
		// Recogemos la calificación a mostrar
		if (!user.isFirstUse(PinType.PARENTALCONTROL) && user.isEnabled(PinType.PARENTALCONTROL)) {
			// The PIN is set up, so the selection and summary both follow the user's own minimum
			// age rating.
			fragment.adapter.selectByAge(user.minimumAgeRating);
			fragment.showRatingSummary(GvpConfigManager.getInstance().getAgeRatingByAge(user.minimumAgeRating));
		}
		else {
			List<AgeRating> sortedRatings = GvpConfigManager.getInstance().getSortedAgeRatings();
			// Takes the final element of the sorted list; an empty list would make get throw
			// IndexOutOfBoundsException.
			AgeRating lastRating = sortedRatings.get(sortedRatings.size() - 1);
			fragment.adapter.selectByAge(lastRating.age);
			fragment.showRatingSummary(lastRating);
		}

		// Configuramos el listener para mostrar el popup según corresponda
		fragment.saveButton.setOnClickListener(new AgeRatingDialogClickListener(fragment, user, session));
	}

	@Override
	public final void onSessionError(NetworkRequestException exception) {
		DialogHelper.showLoginErrorDialog(fragment.getActivity());
	}
}
