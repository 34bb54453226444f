/*
 * Preference click handler that asks the owning fragment's activity to open the notifications
 * preferences screen.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

final class InterestedAreasMenuClickListener
        implements Preference.OnPreferenceClickListener {

    final MainPreferenceFragment fragment;

    InterestedAreasMenuClickListener(MainPreferenceFragment paramMainPreferenceFragment) {
        this.fragment = paramMainPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        fragment.activity.showNotificationsPreferences();
        // Returning false reports the click as unhandled, so the preference's default click
        // handling still runs.
        return false;
    }
}
