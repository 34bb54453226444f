/*
 * Starts the parental-PIN flow on a preference tap: it builds a ParentalPinController from the
 * fragment's activity and preference manager, then requests the current user from UserManager with
 * a ParentalPinUserListener bound to that controller.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.go.preferences.credentials.ParentalPinController;
import com.melvero.mca.go.preferences.credentials.ParentalPinUserListener;
import com.melvero.mca.go.cache.UserManager;

final class ProfileLoadClickListener
        implements Preference.OnPreferenceClickListener {

    final MainPreferenceFragment fragment;

    ProfileLoadClickListener(MainPreferenceFragment paramMainPreferenceFragment) {
        this.fragment = paramMainPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        ParentalPinController localParentalPinController = new ParentalPinController(this.fragment.getActivity(), this.fragment.getPreferenceManager());
        UserManager.getInstance(localParentalPinController.getActivity()).getUser(new ParentalPinUserListener(localParentalPinController));
        // False leaves default click handling in place; the PIN flow carries on inside the
        // listener.
        return false;
    }
}
