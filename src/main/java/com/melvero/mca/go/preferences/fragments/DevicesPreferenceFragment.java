/*
 * Shows the account's trusted devices and an entry to add a new one. onCreate titles both
 * categories and starts loadTrustedDevices, which signs in and passes the session to
 * TrustedDevicesCallback; requestDevices then asks the server for the devices through
 * TrustedDevicesSubscriber, and addDevicePreference appends one clickable entry per device to the
 * category. refresh reruns the same load.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorPreference;
import com.melvero.mca.go.preferences.interfaces.Refreshable;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.registration.GetTrustedDevicesRequest;
import com.melvero.mca.gvpclient.model.Device;

import java.util.regex.Pattern;

import pe.movistar.go.R;

public class DevicesPreferenceFragment extends BasePreferenceFragment implements Refreshable {

    /**
     * Logging tag.
     */
    static final String TAG = DevicesPreferenceFragment.class.getSimpleName();

    /**
     * Three-digit code from 200 to 799, excluding 306, 402 and 403.
     */
    static final Pattern DEVICE_PATTERN =
            Pattern.compile("^(?!306)(?!402)(?!403)[234567][0-9]{2}");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_manage_devices);

        // Trusted devices
        Preference trustedCategory = findPreference("key_trusted_devices_category");
        trustedCategory.setTitle(R.string.pref_category_trusted_devices);
        // The title is set before loading, and loadTrustedDevices looks the category up again by
        // the same key.
        loadTrustedDevices();

        // New trusted device
        Preference newTrustedCategory = findPreference("key_new_trusted_device_category");
        newTrustedCategory.setTitle(R.string.pref_category_new_trusted_device);

        Preference newTrusted = findPreference("key_new_trusted_device");
        newTrusted.setTitle(R.string.pref_new_trusted_device);
        newTrusted.setSummary(R.string.pref_new_trusted_device_summary);
        // The fragment is passed in two argument positions, once as itself and once as the
        // Refreshable this class implements.
        newTrusted.setOnPreferenceClickListener(new DevicesPreferenceClickListener(this, this));
    }


    /// Listeners

    /**
     * Requests the trusted devices to fill the devices category.
     */
    private void loadTrustedDevices() {
        // The cast requires the XML entry with this key to be a PreferenceCategory.
        PreferenceCategory devicesCategory = (PreferenceCategory) findPreference("key_trusted_devices_category");
        GVPClient.signInTrustedDevice(getActivity(), new TrustedDevicesCallback(this, devicesCategory));
    }


    /// Refreshable

    @Override
    public final void refresh() {
        loadTrustedDevices();
    }

    /**
     * Requests the list of devices of the session.
     */
    static void requestDevices(DevicesPreferenceFragment fragment, GvpSession session, PreferenceCategory category) {
        GVPClient.executeRequestWithListener(new GetTrustedDevicesRequest(session), new TrustedDevicesSubscriber(fragment, category));
    }

    /**
     * Adds a preference for a device to the category.
     */
    static void addDevicePreference(DevicesPreferenceFragment fragment, Device device, PreferenceCategory category) {
        DecoratorPreference devicePreference = new DecoratorPreference(fragment.getActivity());
        devicePreference.setTitle(device.friendlyName);
        devicePreference.setOnPreferenceClickListener(new TrustedDeviceClickListener(fragment, device, fragment));
        // Entries are appended in call order; this method removes none.
        category.addPreference(devicePreference);
    }
}
