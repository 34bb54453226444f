/*
 * Reacts to the device dialog: choosing a device signs in the trusted device and hands the result
 * to a ChallengeDeviceCallback built from the controller and that device, while a reset posts an
 * account refresh.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.listeners.DeviceListener;
import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.Device;

/**
 * Implements a callback for device dialog.
 *
 * @see DeviceListener
 * @see DevicePreferenceController
 */
public final class DeviceDialogListener implements DeviceListener
{
	final DevicePreferenceController controller;

	public DeviceDialogListener( DevicePreferenceController controller )
	{
		this.controller = controller;
	}


	@Override
	public final void onDeviceSelected( Device device )
	{
		GVPClient.signInTrustedDevice( controller.getActivity(), new ChallengeDeviceCallback( controller, device ) );
	}


	@Override
	public final void onReset()
	{
		AccountEventPoster.postAccountRefresh();
	}
}
