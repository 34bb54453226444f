/*
 * Preference click handler that asks the owning fragment's activity to open the about preferences
 * screen.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

final class AboutMenuClickListener
        implements Preference.OnPreferenceClickListener {

    final MainPreferenceFragment fragment;

    AboutMenuClickListener(MainPreferenceFragment paramMainPreferenceFragment) {
        this.fragment = paramMainPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        fragment.activity.showAboutPreferences();
        // Returning false reports the click as unhandled, so the preference's default click
        // handling still runs.
        return false;
    }
}
