/*
 * Cancel action of the purchase confirmation dialog: runs the DismissListener dismissal built with
 * false, records a purchase-cancel analytics event for the item, then tells the fragment listener
 * the dialog is hidden.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;

/**
 * Listener de CANCELAR de la compra
 */
final class PurchaseCancelListener2 extends DismissListener {

    final PurchaseDialogBase dialogBase;

    PurchaseCancelListener2(PurchaseDialogBase dialogBase) {
        super(dialogBase, false);
        this.dialogBase = dialogBase;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AnalyticsTracker.trackPriceModel(dialogBase.activity, dialogBase.serieItem.getId(), dialogBase.serieItem.getCatalogItemType(), null, AnalyticsEvent2.BROWSE_PURCHASE_CANCEL);
        if (dialogBase.listener != null) {
            dialogBase.listener.onHidden();
        }
    }
}
