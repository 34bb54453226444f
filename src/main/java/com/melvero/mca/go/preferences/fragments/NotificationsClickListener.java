package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

/**
 * Relanza la carga de intereses al hacer clic.
 */
final class NotificationsClickListener implements Preference.OnPreferenceClickListener {

	final NotificationsPreferenceFragment fragment;

	NotificationsClickListener(NotificationsPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// Every click restarts the interest load from the start, session request included.
		NotificationsPreferenceFragment.reloadInterests(fragment);
		// Returning false keeps the default click handling.
		return false;
	}
}
