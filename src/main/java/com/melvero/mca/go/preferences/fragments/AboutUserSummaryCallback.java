/*
 * Fills a preference's summary once a user load ends: on success with the loaded user's email, and
 * on a network failure with the not-available string resource.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

/**
 * Listener que rellena el resumen de la entrada de usuario con su email.
 */
final class AboutUserSummaryCallback implements UserCallback {

	final Preference preference;
	final AboutPreferenceFragment fragment;

	AboutUserSummaryCallback(AboutPreferenceFragment fragment, Preference preference) {
		this.fragment = fragment;
		this.preference = preference;
	}

	@Override
	public final void onUserLoaded(User user) {
		preference.setSummary(user.email);
	}

	@Override
	public final void onError(NetworkRequestException exception) {
		// The resource-id overload of setSummary is used, so the text is resolved from the app's
		// string resources.
		preference.setSummary(R.string.pref_user_summary_not_available);
	}
}
