/*
 * Lists the available interests as checkboxes, marks those the user already has and saves the
 * selection. onCreate wires the system-notification entry and calls loadInterests, which signs in
 * and continues through NotificationsRequestCallback; requestInterests fetches all interests,
 * requestUserInterests fetches the user's own with the full list attached, and showInterests takes
 * both lists to build the checkboxes and a disabled submit button. selectedInterests is the state
 * shared between the checkboxes and saving: getSelectedInterestIds turns it into the id array that
 * requestSaveInterests sends after saveInterests signs in again.
 */
package com.melvero.mca.go.preferences.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.util.SparseArray;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.widgets.preferences.ButtonPreference;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorCheckBoxPreference;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.f.c.interests.GetInstanceInterestsRequest;
import com.melvero.mca.gvpclient.f.c.interests.GetUserInterestsRequest;
import com.melvero.mca.gvpclient.f.c.interests.ManageUserInterestsRequest;
import com.melvero.mca.gvpclient.model.Interest;

import java.util.List;

import pe.movistar.go.R;

public class NotificationsPreferenceFragment extends BasePreferenceFragment {

    /**
     * Logging tag.
     */
    static final String TAG = NotificationsPreferenceFragment.class.getSimpleName();

    /**
     * The current active submit button.
     */
    ButtonPreference submitButton;

    /**
     * The selected interests, keyed by interest id.
     */
    SparseArray<Interest> selectedInterests = new SparseArray<Interest>();


    /**
     * Lets code holding only the fragment toggle the button; it has no effect before showInterests
     * creates the button.
     */
    static void updateSubmitState(NotificationsPreferenceFragment fragment, boolean state) {
        fragment.setSubmitEnabled(state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_interested_areas);

        Preference category = findPreference("key_notifications");
        category.setTitle(R.string.pref_notification_title);
        category.setSummary(R.string.pref_notification_summary);
        category.setOnPreferenceClickListener(new NotificationsClickListener(this));

        loadInterests();
    }


    //// Listeners

    /**
     * Performs a request to get all the interests.
     */
    final void loadInterests() {
        // Each server round starts with a fresh trusted-device sign-in whose session goes to
        // NotificationsRequestCallback.
        GVPClient.signInTrustedDevice(getActivity(), new NotificationsRequestCallback(this));
    }


    /// Own methods

    /**
     * Whether to enable the submit button.
     * @param state Enabled or disabled.
     */
    private void setSubmitEnabled(boolean state) {
        // Before showInterests creates the button, enable or disable calls are silently dropped.
        if (submitButton != null) {
            submitButton.setButtonEnabled(state);
        }
    }

    /**
     * Opens the system notification settings of this app.
     */
    static void openNotificationSettings(NotificationsPreferenceFragment fragment) {
        Intent intent = new Intent();
        // SDK_INT above 25 means API 26 or later, which reads the package from the
        // android.provider.extra.APP_PACKAGE extra; older releases get the app_package and app_uid
        // extras with the same action string.
        if (Build.VERSION.SDK_INT > 25) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.getActivity().getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", fragment.getActivity().getPackageName());
            intent.putExtra("app_uid", fragment.getActivity().getApplicationInfo().uid);
        }
        fragment.startActivity(intent);
    }

    /**
     * Shows the generic error dialog.
     */
    static void showErrorDialog(NotificationsPreferenceFragment fragment, DialogInterface.OnClickListener listener) {
        String title = fragment.getActivity().getString(R.string.login_error_dialog_title);
        String message = fragment.getActivity().getString(R.string.generic_error_message);
        DialogHelper.showRetryDialog(fragment.getActivity(), title, message, listener, null, null);
    }

    static void requestInterests(NotificationsPreferenceFragment fragment, GvpSession session) {
        GVPClient.executeRequestWithListener(new GetInstanceInterestsRequest(session), new NotificationsLoadCallback(fragment, session));
    }

    static void requestUserInterests(NotificationsPreferenceFragment fragment, GvpSession session, List interests) {
        // The full interest list travels to NotificationsSaveCallback so both lists are available
        // once the user's interests arrive.
        GVPClient.executeRequestWithListener(new GetUserInterestsRequest(session), new NotificationsSaveCallback(fragment, session, interests));
    }

    /**
     * Adds a checkbox for each interest, checked if the user has selected it, and the submit button.
     */
    static void showInterests(NotificationsPreferenceFragment fragment, List interests, List userInterests) {
        // Skips everything when the fragment has no activity, for example when it was detached
        // before the response arrived.
        if (fragment.getActivity() != null) {
            // The array is not cleared first, so ids stored earlier stay selected; a null or empty
            // list adds nothing.
            if (userInterests != null && !userInterests.isEmpty()) {
                for (Interest interest : (List<Interest>) userInterests) {
                    fragment.selectedInterests.put(interest.id, interest);
                }
            }
            for (Interest interest : (List<Interest>) interests) {
                DecoratorCheckBoxPreference checkBox = new DecoratorCheckBoxPreference(fragment.getActivity());
                checkBox.setTitle(interest.name);
                // Checked only when the id is already a key: user interests with ids 3 and 7 check
                // exactly the entries with those ids.
                if (fragment.selectedInterests.get(interest.id) != null) {
                    checkBox.setChecked(true);
                }
                checkBox.setOnPreferenceChangeListener(new InterestPreferenceChangeListener(fragment, interest));
                fragment.getPreferenceScreen().addPreference(checkBox);
            }
            fragment.submitButton = new ButtonPreference(fragment.getActivity());
            fragment.submitButton.buttonTextResId = R.string.pref_interested_areas_submit_button;
            fragment.submitButton.clickListener = new NotificationsSavedListener(fragment);
            // Starts disabled; it is enabled only through setSubmitEnabled, via updateSubmitState
            // or showLoadError.
            fragment.submitButton.setButtonEnabled(false);
            fragment.getPreferenceScreen().addPreference(fragment.submitButton);
        }
    }

    static void saveInterests(NotificationsPreferenceFragment fragment) {
        // Signs in again for the save instead of reusing the session from loading.
        GVPClient.signInTrustedDevice(fragment.getActivity(), new NotificationsUpdateCallback(fragment));
    }

    static void showLoadError(NotificationsPreferenceFragment fragment) {
        DialogHelper.showLoginErrorDialog(fragment.getActivity());
        // Submit is enabled again after the error so the user can send the changes again.
        fragment.setSubmitEnabled(true);
    }

    static int[] getSelectedInterestIds(NotificationsPreferenceFragment fragment) {
        // The length equals the current number of selected entries, so none selected gives an
        // empty array; SparseArray keeps keys sorted, so puts for ids 7 then 3 yield {3, 7}.
        int[] ids = new int[fragment.selectedInterests.size()];
        for (int i = 0; i < fragment.selectedInterests.size(); i++) {
            ids[i] = fragment.selectedInterests.valueAt(i).id;
        }
        return ids;
    }

    static void requestSaveInterests(NotificationsPreferenceFragment fragment, GvpSession session, int[] ids) {
        GVPClient.executeRequestWithListener(new ManageUserInterestsRequest(session, ids), new NotificationsSubscriber(fragment));
    }

}
