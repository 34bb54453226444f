/*
 * Tracks the checkbox of one interest. Any change turns the submit state on. A Boolean new value
 * then adds the interest to, or removes it from, the fragment's selected map, which is keyed by
 * interest id.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.gvpclient.model.Interest;

/**
 * Gestiona las categorías seleccionadas para su envío.
 */
final class InterestPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	final NotificationsPreferenceFragment fragment;
	final Interest interest;

	InterestPreferenceChangeListener(NotificationsPreferenceFragment fragment, Interest interest) {
		this.fragment = fragment;
		this.interest = interest;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		NotificationsPreferenceFragment.updateSubmitState(fragment, true);
		// Non-Boolean values still enable submit but leave the selection unchanged.
		if (newValue instanceof Boolean) {
			if ((Boolean) newValue) {
				// The map is keyed by id, so checking the same interest again replaces its entry
				// instead of duplicating it.
				fragment.selectedInterests.put(interest.id, interest);
			}
			else {
				fragment.selectedInterests.delete(interest.id);
			}
		}
		// Returning true lets the preference accept and store the new value.
		return true;
	}
}
