/*
 * Builds a read-only about screen from an XML resource. onCreate fills each entry's title and
 * summary from the device config, build properties, the network helpers and a user lookup whose
 * result arrives later through AboutUserSummaryCallback. The network entry is the only one rebuilt
 * after creation: while the fragment is resumed it is registered with the default EventBus, and
 * each NetworkState event re-runs updateNetworkSummary on the main thread. onActivityCreated
 * stores the host activity as a PreferenceMenuListener and, after the base class styling runs,
 * removes the list divider.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.ListView;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.NetworkUtils;
import com.melvero.mca.go.navigation.action.NetworkState;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.preferences.activities.PreferenceMenuListener;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pe.movistar.go.R;

public class AboutPreferenceFragment extends BasePreferenceFragment {

    /**
     * Logging tag.
     */
    private static final String TAG = AboutPreferenceFragment.class.getSimpleName();

    /**
     * The activity creating this fragment.
     */
    PreferenceMenuListener activity;


    //// Activity

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // No preference separator line.
        ListView preferenceList = (ListView) getView().findViewById(android.R.id.list);
        // Runs after super.onActivityCreated, so it replaces the divider drawable the base class
        // has just set; getView() is used without a null check here.
        preferenceList.setDivider(null);

        // Throws ClassCastException if the host activity does not implement
        // PreferenceMenuListener.
        activity = (PreferenceMenuListener) getActivity();
    }


    ///// Fragment

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_about);

        Preference deviceId = findStyledPreference("key_device_id");
        deviceId.setTitle(R.string.pref_device_id_title);
        deviceId.setSummary(GvpConfigManager.getInstance().gvpConfig.deviceId);

        Preference appVersion = findStyledPreference("key_app_version");
        appVersion.setTitle(R.string.pref_app_version_title);
        // A fixed literal, not read from the package info at runtime.
        appVersion.setSummary("Example TV PE 7.1.0.3464.0");

        Preference deviceName = findStyledPreference("key_device_name");
        deviceName.setTitle(R.string.pref_device_name_title);
        deviceName.setSummary(GvpConfigManager.getInstance().gvpConfig.getEncodedName());

        Preference userSummary = findStyledPreference("key_user");
        userSummary.setTitle(R.string.pref_user_title);
        // The user summary is not set here: the callback receives both this fragment and the
        // preference and fills it once UserManager answers.
        UserManager.getInstance(getActivity()).getUser(new AboutUserSummaryCallback(this, userSummary));

        Preference ipAddress = findStyledPreference("key_ip");
        ipAddress.setTitle(R.string.pref_ip_title);
        ipAddress.setSummary(NetworkUtils.getLocalIpAddress());

        updateNetworkSummary();

        Preference model = findStyledPreference("key_model");
        model.setTitle(R.string.pref_model_title);
        String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.US);
        String modelName = Build.MODEL.toUpperCase(Locale.US);
        // Avoids repeating the maker when the model already starts with it: MANUFACTURER "ACME"
        // and MODEL "acme x1" give "ACME X1", while MODEL "X1" also gives "ACME X1"; both are
        // upper-cased with Locale.US first so the prefix test ignores case.
        model.setSummary(modelName.startsWith(manufacturer) ? modelName.toUpperCase() : manufacturer.toUpperCase() + " " + modelName);

        Preference os = findStyledPreference("key_so");
        os.setTitle(R.string.pref_so_title);
        os.setSummary("Android " +  Build.VERSION.RELEASE);

        Preference privacyPolicyCategory = findPreference("key_privacy_policy_category");
        privacyPolicyCategory.setTitle(R.string.pref_category_privacy_policy);

        Preference privacyPolicy = findPreference("key_privacy_policy");
        privacyPolicy.setTitle(R.string.pref_privacy_policy_title);
        privacyPolicy.setOnPreferenceClickListener(new AboutPreferenceClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if a subscriber registers twice, so the check keeps repeated onResume
        // calls from failing; with the unregister in onPause, events arrive only while the
        // fragment is resumed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /// Own methods


    /**
     * Network state change.
     * @param event The event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NetworkState event) {
        final String TAG_EVENT = "[onEvent]: ";

        // A null event leaves the summary unchanged.
        if (event == null) {
            return;
        }
        updateNetworkSummary();
    }

    /**
     * Finds a preference and styles its title.
     * @param key The preference key.
     * @return The preference instance.
     */
    private Preference findStyledPreference(String key) {
        Preference preference = findPreference(key);
        // styleTitle reads the title already on the preference, so that title must not be null at
        // this point.
        styleTitle(preference);
        return preference;
    }

    /**
     * Updates the *network* preference summary.
     */
    private void updateNetworkSummary() {
        Preference networkType = findStyledPreference("key_network");
        networkType.setTitle(R.string.pref_network_title);
        // Any state where isWifiConnected returns false, including no connection at all, is shown
        // as Mobile.
        networkType.setSummary(NetworkUtils.isWifiConnected(getActivity()) ? "Wifi" : "Mobile");
    }

}
