/*
 * Handles a tap on the password preference. With external authentication enabled and a usable
 * activity it shows a dialog about the SSO password-change URL; otherwise it starts a
 * trusted-device sign-in whose callback receives the password controller.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.preferences.credentials.PasswordController;
import com.melvero.mca.go.preferences.credentials.PasswordDialogClickListener;
import com.melvero.mca.go.preferences.credentials.PasswordRequestCallback;
import com.melvero.mca.gvpclient.GVPClient;

import java.util.regex.Pattern;

import pe.movistar.go.R;

final class PasswordClickListener
        implements Preference.OnPreferenceClickListener {

    final MainPreferenceFragment fragment;

    PasswordClickListener(MainPreferenceFragment paramMainPreferenceFragment) {
        this.fragment = paramMainPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        // The controller wraps the fragment's activity and preference manager and is handed to
        // whichever dialog listener or request callback follows.
        final PasswordController localPasswordController = new PasswordController(this.fragment.getActivity(), this.fragment.getPreferenceManager());
        // The activity checks keep a dialog off a null or finishing activity; failing them falls
        // through to the trusted-device sign-in branch.
        if ((GvpConfigManager.isExternalAuthEnabled()) && (localPasswordController.getActivity() != null) && (!localPasswordController.getActivity().isFinishing())) {
            String str = GvpConfigManager.getSsoPasswordChangeUrl();
            Pattern localPattern = ScreenUtils.passwordPattern;
            // An empty URL, or one that does not fully match ScreenUtils.passwordPattern, gets an
            // error dialog with only a close button and no listener; a valid URL gets a submit
            // button whose listener receives that URL.
            if ((ScreenUtils.isNullOrEmpty(str)) || (!localPattern.matcher(str).matches())) {
                DialogHelper.showTitledButtonDialog(localPasswordController.getActivity(), -1, R.string.pref_password, localPasswordController.getActivity().getString(R.string.pref_password_delegated_authentication_error), R.string.pref_password_close_button, null, true);
            } else {
                DialogHelper.showTitledButtonDialog(localPasswordController.getActivity(), -1, R.string.pref_password, localPasswordController.getActivity().getString(R.string.pref_password_delegated_authentication_message), R.string.pref_password_submit_button, new PasswordDialogClickListener(localPasswordController, str), true);
            }
        } else {
            GVPClient.signInTrustedDevice(localPasswordController.getActivity(), new PasswordRequestCallback(localPasswordController));
        }
        return false;
    }
}
