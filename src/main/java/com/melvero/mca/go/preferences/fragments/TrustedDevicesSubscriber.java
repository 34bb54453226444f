/*
 * Rebuilds the trusted-devices category from the request's reply. It clears the category, adds an
 * information header, and then adds one preference for each device that is enabled and whose type
 * id matches the fragment's device pattern. Failures are ignored.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.PreferenceCategory;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorPreference;
import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.model.TrustedDevices;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

/**
 * Listener para los dispositivos de confianza.
 */
final class TrustedDevicesSubscriber extends GvpRequestListener {

	final DevicesPreferenceFragment fragment;
	final PreferenceCategory category;

	TrustedDevicesSubscriber(DevicesPreferenceFragment fragment, PreferenceCategory category) {
		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public final void onSuccess(Object obj) {
		TrustedDevices devices = (TrustedDevices) obj;
		// Returns before touching the category if the fragment has no activity or the device list
		// is null or empty, so the earlier entries stay.
		if (fragment.getActivity() == null || devices == null || devices.devices == null || devices.devices.isEmpty()) {
			return;
		}

		// Cleared only after those checks, so an empty or unusable reply never wipes the category.
		category.removeAll();

		final DecoratorPreference informationHeader = new DecoratorPreference(fragment.getActivity());
		informationHeader.setSummary(R.string.pref_category_trusted_devices_summary);
		category.addPreference(informationHeader);

		for (Device trustedDevice : devices.devices) {
			// enabled must be exactly 1. The numeric type id is turned into a string with + "" so
			// the pattern can match the whole of it.
			if (trustedDevice.enabled == 1 && DevicesPreferenceFragment.DEVICE_PATTERN.matcher(trustedDevice.deviceTypeId + "").matches()) {
				DevicesPreferenceFragment.addDevicePreference(fragment, trustedDevice, category);
			}
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		// Sin acción ante el error
	}
}
