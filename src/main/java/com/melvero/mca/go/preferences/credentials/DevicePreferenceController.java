package com.melvero.mca.go.preferences.credentials;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvero.mca.go.preferences.interfaces.Refreshable;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.registration.RemoveTrustedDeviceRequest;

import java.lang.ref.WeakReference;

/**
 * Controller for the device preferences.
 *
 * @see PreferenceManager
 * @see DeviceDialogListener
 * @see ChallengeDeviceCallback
 */
public class DevicePreferenceController
{
	final static String    tag = "a";

	/**
	 * Preference manager, used to access preferences.
	 */
	public  final PreferenceManager preferenceManager;

	final         Refreshable       settingsStore;
	/**
	 * Held weakly so a pending request does not keep the activity alive.
	 */
	private final WeakReference< Activity > activityRef;


	public DevicePreferenceController( Activity activity, PreferenceManager prefManager, Refreshable settings )
	{
		activityRef        = new WeakReference<>( activity );
		preferenceManager  = prefManager;
		settingsStore      = settings;
	}


	public final Activity getActivity()
	{
		// May return null once the activity has been collected.
		return activityRef != null ? activityRef.get() : null;
	}


	// Sends the device request for the given device with the given session
	final void deleteDevice( GvpSession session, Device device )
	{
		// The device type id is sent as a string; the result goes to ChallengeResultCallback with
		// this controller.
		GVPClient.executeRequestWithListener( new RemoveTrustedDeviceRequest( session, "" + device.deviceTypeId, device.deviceId ), new ChallengeResultCallback( this ) );
	}
}
