/*
 * Receives the trusted-device sign-in started by showPinDialog: an error shows its localized
 * message, and a ready session opens the purchase confirmation dialog with that session.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PurchaseErrorCallback implements SessionListener {

    final PurchaseDialogBase dialog;

    PurchaseErrorCallback(PurchaseDialogBase dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onSessionError(final NetworkRequestException exception) {
        dialog.showErrorDialog(exception.getLocalizedMessage());
    }

    @Override
    public void onSessionReady(final GvpSession user) {
        dialog.showPurchaseDialog(user);
    }
}
