/*
 * Positive button of the purchase confirmation dialog: reads the typed PIN and sends the purchase
 * through PurchaseDialogBase.createPurchase, using the item, pricing model, payment type and
 * product type stored by startPurchase, then records a confirm analytics event.
 */
package com.melvero.mca.go.f.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.GvpSession;

/**
 * Listener para una compra confirmada
 */
final class PurchaseConfirmClickListener implements DialogInterface.OnClickListener {

    final PurchaseDialogBase dialogBase;

    final AlertDialog.Builder builder;
    final EditText input;
    final GvpSession purchaseCallback;

    PurchaseConfirmClickListener(PurchaseDialogBase dialogBase, AlertDialog.Builder builder, EditText input, GvpSession purchaseCallback) {
        this.dialogBase = dialogBase;
        this.builder = builder;
        this.input = input;
        this.purchaseCallback = purchaseCallback;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        builder.setCancelable(false);
        // The PIN is whatever was typed, limited to four digits by the input filter in
        // showPurchaseDialog; an empty field is sent as an empty string.
        final String pin = input.getText().toString();
        dialogBase.createPurchase(purchaseCallback, pin, dialogBase.serieItem.getId(), dialogBase.pricingModel.pricingModelId, dialogBase.paymentType, dialogBase.productType);
        AnalyticsTracker.trackPriceModel(dialogBase.activity, dialogBase.serieItem.getId(), dialogBase.serieItem.getCatalogItemType(), null, AnalyticsEvent2.BROWSE_PURCHASE_CONFIRM);
    }
}
