/*
 * Reacts to the user load started by PurchaseDialogBase.fetchUser: a load error shows its
 * localized message, and a loaded user either moves on to the PIN step through showPinDialog or is
 * told to configure the purchase PIN.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class PinCheckListener implements UserCallback {

    final PurchaseDialogBase dialog;

    PinCheckListener(PurchaseDialogBase dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onError(final NetworkRequestException nre) {
        dialog.showErrorDialog(nre.getLocalizedMessage());
    }

    @Override
    public void onUserLoaded(final User response) {
        String logTag = PurchaseDialogBase.logTag;
        final String messageLog = "[executePurchase.onGetUserSuccess] user[" + response + "]";
        logTag = PurchaseDialogBase.logTag;
        final String isEnabled = "[executePurchase.onGetUserSuccess] isEnabled - " + response.isEnabled(PinType.PURCHASECONTROL);
        logTag = PurchaseDialogBase.logTag;
        final String isFirstUse = "[executePurchase.onGetUserSuccess] isFirstUse - " + response.isFirstUse(PinType.PURCHASECONTROL);

        // Both conditions are needed: a purchase-control PIN that is enabled but still at first
        // use, or one that is not enabled, ends in the configure-PIN info dialog instead of the
        // PIN step.
        if (response.isEnabled(PinType.PURCHASECONTROL) && !response.isFirstUse(PinType.PURCHASECONTROL)) {
            logTag = PurchaseDialogBase.logTag;
            dialog.showPinDialog();
        } else {
            logTag = PurchaseDialogBase.logTag;
            dialog.showInfoDialog(dialog.activity.getString(R.string.dialog_message_configure_pin));
        }
    }
}
