/*
 * Handles the server answer to createPurchase. On success it tells the fragment listener it is
 * visible, shows a confirmation whose text depends on the product type, and resets UserTagCache
 * state. On failure it chooses between a plain error dialog and a retry dialog from the payment
 * type and error code; the retry dialog reuses the stored session.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PurchaseResponse;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class PurchaseResponseCallback extends GvpRequestListener {

    final PurchaseDialogBase dialogBase;

    final PaymentType paymentType;
    final GvpSession purchaseCallback;
    final ProductType productType;

    PurchaseResponseCallback(PurchaseDialogBase dialogBase, PaymentType paymentType, GvpSession purchaseCallback, ProductType productType) {
        this.dialogBase = dialogBase;
        this.paymentType = paymentType;
        this.purchaseCallback = purchaseCallback;
        this.productType = productType;
    }
    @Override
    public void onSuccess(final Object object) {
        final PurchaseResponse response = (PurchaseResponse) object;
        // The listener hears onVisible before the confirmation dialog is built.
        if (dialogBase.listener != null) {
            dialogBase.listener.onVisible();
        }

        //Mostramos el mensaje de confirmación de la compra
        String confirm_message = "";
        // Subscriptions get a fixed message; any other product type reads the expiration from
        // response.product.canWatch, so that chain must be present in the response.
        if (productType == ProductType.SUBSCRIPTION) {
            confirm_message = dialogBase.activity.getString(R.string.dialog_message_confirm_subscription_purchase);
        } else {
            final long date = response.product.canWatch.expirationDate;
            String confirmMessageTemplate = dialogBase.activity.getString(R.string.dialog_message_confirm_purchase);
            // formatExpiration gets the raw value, while formatDate gets it multiplied by 1000,
            // e.g. 1700000000 becomes 1700000000000.
            confirm_message = String.format(confirmMessageTemplate, ScreenUtils.formatExpiration(date), ScreenUtils.formatDate(date*1000L));
        }
        String titleConfirm = dialogBase.activity.getString(R.string.dialog_title_confirm_purchase);
        DismissListener listener = new DismissListener(dialogBase, false);
        DialogHelper.showDialog(dialogBase.activity, titleConfirm, confirm_message, listener, listener);

        //resetear estados compra usuario
        UserTagCache.resetState();
    }

    @Override
    public void onFailure(final NetworkRequestException nre) {
        final int errorCode = nre.getCode();
        final String logTag = PurchaseDialogBase.logTag;
        final String log = "[createPurchase]: onGvpRequestFailure: errorCode[" + errorCode + "]" + nre;

        // SIA payments never offer a retry: codes 255 and 270 show the server's message, and every
        // other code shows the fixed SIA error text.
        if (paymentType == PaymentType.SIA) {
            if (errorCode == 255 || errorCode == 270) {
                dialogBase.showErrorDialog(nre.getLocalizedMessage());
            } else {
                final String sia_message = dialogBase.activity.getString(R.string.dialog_message_sia_error_purchase);
                dialogBase.showErrorDialog(sia_message);
            }
        } else {
            //Estos errores muestran el diálogo con opción de reintentar la compra
            if (errorCode == 128 || errorCode == 85 || errorCode == 62 || errorCode == 87) {
                // For non-SIA payments, codes 128, 85, 62 and 87 offer a retry with the same
                // session; all other codes show the server message with no retry.
                dialogBase.showPurchaseErrorDialog(purchaseCallback, nre.getLocalizedMessage());
            } else {
                dialogBase.showErrorDialog(nre.getLocalizedMessage());
            }
        }
    }
}
