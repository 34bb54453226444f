/*
 * Waits for a session and then asks the fragment to request the trusted devices, passing on the
 * category that will hold them. A session error is ignored, so the category is left as it was.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.PreferenceCategory;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Callback que recibe la session GVP.
 */
final class TrustedDevicesCallback implements SessionListener {

	final DevicesPreferenceFragment fragment;
	final PreferenceCategory category;

	TrustedDevicesCallback(DevicesPreferenceFragment fragment, PreferenceCategory category) {
		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public final void onSessionReady(GvpSession session) {
		DevicesPreferenceFragment.requestDevices(fragment, session, category);
	}

	@Override
	public final void onSessionError(NetworkRequestException exception) {
		// Sin acción ante el error
	}
}
