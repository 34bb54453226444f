/*
 * Handles the save action. It first turns the submit state off, which
 * InterestPreferenceChangeListener turns back on at the next checkbox change, and then starts
 * saving the selected interests.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.go.common.widgets.preferences.ButtonActionListener;

/**
 * Gestiona el envío de la lista de categorías seleccionadas.
 */
final class NotificationsSavedListener implements ButtonActionListener {

	final NotificationsPreferenceFragment fragment;

	NotificationsSavedListener(NotificationsPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		NotificationsPreferenceFragment.updateSubmitState(fragment, false);
		NotificationsPreferenceFragment.saveInterests(fragment);
	}
}
