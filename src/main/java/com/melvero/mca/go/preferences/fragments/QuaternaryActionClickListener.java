package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

/**
 * Forwards the click to the activity quaternary action; returning false leaves it unconsumed.
 */
final class QuaternaryActionClickListener
        implements Preference.OnPreferenceClickListener {

    final MainPreferenceFragment fragment;

    QuaternaryActionClickListener(MainPreferenceFragment paramMainPreferenceFragment) {
        this.fragment = paramMainPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        fragment.activity.showAudioSubtitlesPreferences();
        return false;
    }
}
