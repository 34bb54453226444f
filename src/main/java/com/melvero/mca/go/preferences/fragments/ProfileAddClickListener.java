/*
 * Starts the purchase-PIN flow on a preference tap: it builds a PurchasePinController from the
 * fragment's activity and preference manager, then requests the current user from UserManager with
 * a UserPinCallback bound to that controller.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.go.preferences.credentials.PurchasePinController;
import com.melvero.mca.go.preferences.credentials.UserPinCallback;
import com.melvero.mca.go.cache.UserManager;

final class ProfileAddClickListener
        implements Preference.OnPreferenceClickListener {

    final MainPreferenceFragment fragment;

    ProfileAddClickListener(MainPreferenceFragment paramMainPreferenceFragment) {
        this.fragment = paramMainPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        PurchasePinController localPurchasePinController = new PurchasePinController(this.fragment.getActivity(), this.fragment.getPreferenceManager());
        UserManager.getInstance(localPurchasePinController.getActivity()).getUser(new UserPinCallback(localPurchasePinController));
        // False leaves default click handling in place; the PIN flow carries on inside the
        // callback.
        return false;
    }
}
