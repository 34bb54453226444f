/*
 * Opens the dialog for one trusted-device entry. It builds a device controller from the fragment's
 * activity, preference manager and Refreshable. It then creates a TrustedDeviceDialogPreference
 * bound to that preference manager, fills it with the device and shows it. When the device id
 * equals the id in the current config, the dialog's warning flag is set. Dialog results go to a
 * DeviceDialogListener bound to the controller.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.widgets.preferences.TrustedDeviceDialogPreference;
import com.melvero.mca.go.preferences.interfaces.Refreshable;
import com.melvero.mca.go.preferences.credentials.DeviceDialogListener;
import com.melvero.mca.go.preferences.credentials.DevicePreferenceController;
import com.melvero.mca.gvpclient.model.Device;

/**
 * Muestra el dialogo para actualizar el dispositivo de confianza.
 */
final class TrustedDeviceClickListener implements Preference.OnPreferenceClickListener {

	final DevicesPreferenceFragment fragment;
	final Device device;
	final Refreshable refreshable;

	TrustedDeviceClickListener(DevicesPreferenceFragment fragment, Device device, Refreshable refreshable) {
		this.fragment = fragment;
		this.device = device;
		this.refreshable = refreshable;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// A new controller is built on each click, so no controller state is shared between
		// dialogs.
		final DevicePreferenceController controller = new DevicePreferenceController(fragment.getActivity(), fragment.getPreferenceManager(), refreshable);
		Device selectedDevice = device;
		TrustedDeviceDialogPreference dialogPreference = new TrustedDeviceDialogPreference(controller.getActivity());
		dialogPreference.setPreferenceManager(controller.preferenceManager);
		// With a null device the dialog still opens, only without device data or the warning.
		if (selectedDevice != null) {
			dialogPreference.device = selectedDevice;
			// Marca el dispositivo si es el que está ejecutando la aplicación
			String currentDeviceId = GvpConfigManager.getInstance().gvpConfig.deviceId;
			// equals is called on the dialog's device id, so a null id in the config just gives no
			// warning.
			if (dialogPreference.device.deviceId.equals(currentDeviceId)) {
				dialogPreference.showWarning = true;
			}
		}
		dialogPreference.callback = new DeviceDialogListener(controller);
		dialogPreference.showDialogWithoutAutofill();
		// False keeps Android's default click handling for the preference.
		return false;
	}
}
