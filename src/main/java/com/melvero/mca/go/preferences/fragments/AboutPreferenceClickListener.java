/*
 * Forwards a click on the about preference to the fragment's activity, which is asked to show the
 * privacy policy.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

/**
 * Notifica a la actividad el clic sobre la preferencia.
 */
final class AboutPreferenceClickListener implements Preference.OnPreferenceClickListener {

	final AboutPreferenceFragment fragment;

	AboutPreferenceClickListener(AboutPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		fragment.activity.showPrivacyPolicy();
		// Returning false marks the click as unhandled, so Android's default preference click
		// handling still runs.
		return false;
	}
}
