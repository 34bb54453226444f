/*
 * Delegates a preference click to the fragment's static openNotificationSettings helper.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

/**
 * Abre los ajustes de notificaciones del sistema al hacer clic.
 */
final class NotificationsClickListener implements Preference.OnPreferenceClickListener {

	final NotificationsPreferenceFragment fragment;

	NotificationsClickListener(NotificationsPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
				NotificationsPreferenceFragment.openNotificationSettings(fragment);
		// False keeps Android's default click handling for the preference.
		return false;
	}
}
