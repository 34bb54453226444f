/*
 * On a preference click, builds a ChallengeController from the fragment's activity, its preference
 * manager and the given Refreshable, and opens its challenge dialog.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.go.preferences.credentials.ChallengeController;
import com.melvero.mca.go.preferences.interfaces.Refreshable;

/**
 * Al hacer clic muestra el diálogo de desafío.
 */
final class DevicesPreferenceClickListener implements Preference.OnPreferenceClickListener {

	final DevicesPreferenceFragment fragment;
	final Refreshable refreshable;

	DevicesPreferenceClickListener(DevicesPreferenceFragment fragment, Refreshable refreshable) {
		this.fragment = fragment;
		this.refreshable = refreshable;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// Each click builds a new controller, so no controller state carries over between clicks.
		new ChallengeController(fragment.getActivity(), fragment.getPreferenceManager(), refreshable).showChallengeDialog(-1);
		// False leaves Android's default click handling in place.
		return false;
	}
}
