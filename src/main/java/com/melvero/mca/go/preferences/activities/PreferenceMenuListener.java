/*
 * Lets the main preferences screen ask its host to open one of seven second-level screens, each
 * through its own method.
 */
package com.melvero.mca.go.preferences.activities;

/**
 * Opens the second-level preference screens.
 *
 * @see PayTVPreferenceActivity
 */
public interface PreferenceMenuListener
{
	void showAgeRatingPreferences();
	void showNotificationsPreferences();
	void showDevicesPreferences();
	void showAudioSubtitlesPreferences();
	void showAboutPreferences();
	void showQualityPreferences();
	void showPrivacyPolicy();
}
