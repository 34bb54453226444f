/*
 * Forwards a preference click to the hosting activity's showQualityPreferences.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

/**
 * Notifica a la actividad el clic sobre la preferencia.
 */
final class QualityMenuClickListener implements Preference.OnPreferenceClickListener {

	final MainPreferenceFragment fragment;

	QualityMenuClickListener(MainPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		fragment.activity.showQualityPreferences();
		// False keeps Android's default click handling for the preference.
		return false;
	}
}
