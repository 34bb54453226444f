/*
 * Shows the two playback-quality settings from XML and sets their titles and summaries. Their keys
 * match those QualityPreferences reads from the default shared preferences, where a missing
 * show-alert value counts as true and a missing limit value as false.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.Preference;

import pe.movistar.go.R;

public class QualityPreferenceFragment extends BasePreferenceFragment {

    /**
     * Logging tag.
     */
    private static final String TAG = QualityPreferenceFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_change_quality);


        // Quality alert
        // --------------
        Preference qualityAlert = findPreference("key_quality_show_alert");
        qualityAlert.setTitle(R.string.pref_quality_show_alert_title);
        qualityAlert.setSummary(R.string.pref_quality_show_alert_summary);
        // Limit quality
        // --------------
        Preference limitQuality = findPreference("key_limit_quality");
        limitQuality.setTitle(R.string.pref_quality_limit_quality_title);
        limitQuality.setSummary(R.string.pref_quality_limit_quality_summary);
    }


}
