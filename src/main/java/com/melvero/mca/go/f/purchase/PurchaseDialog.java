/*
 * Drives the purchase of a subscription at a chosen price. startSubscriptionPurchase stores the
 * subscription and the price, then starts the user fetch from the base class. The
 * showPurchaseDialog hook receives a session and builds the PIN prompt. That prompt shows the
 * title, the formatted price and its recurrence label. Confirming it buys through
 * PurchaseConfirmListener, and backing out reports hidden through PurchaseCancelListener. The
 * stored fields are read by the hook and the confirm listener, so they must be set before the hook
 * runs.
 */
package com.melvero.mca.go.f.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText;
import com.melvero.mca.go.player.support.PlayerDialogs;
import com.melvero.mca.go.pricing.PriceFormatter;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.PaymentType;

import pe.movistar.go.R;

public class PurchaseDialog extends PurchaseDialogBase {

	private static final String TAG = "ao";

	/**
	 * The payment type the confirm listener sends with each subscription purchase made from this
	 * dialog.
	 */
	static final PaymentType DEFAULT_PAYMENT = PaymentType.BILLING;

	/**
	 * Set by startSubscriptionPurchase; its title fills the prompt and its id is sent by the
	 * confirm listener.
	 */
	ItaasSubscription subscription;

	/**
	 * Set by startSubscriptionPurchase; it is formatted into the prompt and its id is sent with
	 * the purchase.
	 */
	PriceItem priceItem;

	/**
	 * @param activity the activity
	 * @param container the overlay container view
	 */
	public PurchaseDialog(Activity activity, FrameLayout container) {
		super(activity, container);
	}

	/**
	 * Buys a subscription. Starts purchase use case.
	 *
	 * @param item the item
	 * @param priceItem the price item
	 */
	public final void startSubscriptionPurchase(final ItaasSubscription item, final PriceItem priceItem) {
		String logMessage = "[executePurchase] -> item [" + item + "] pricingModel [" + priceItem + "]";

		// Both are stored before fetchUser, so the later prompt and its confirm listener find
		// them.
		this.subscription = item;
		this.priceItem = priceItem;

		fetchUser();
	}

	@Override
	protected final void showPurchaseDialog(final GvpSession session) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.dialog_title_purchase);

		String contentTitle = subscription.title;
		// The formatted value and the recurrence label both come from the same price item, so the
		// shown price and its period always match.
		String contentPrice = PriceFormatter.formatPriceValue(priceItem);
		String contentSubTitle = PriceFormatter.recurrenceLabel(activity, priceItem);
		String taxes = activity.getString(R.string.taxes);

		String logMessage = "[showPurchasePopUp] contentTitle[" + contentTitle + "]";

		String purchaseMessage = activity.getString(R.string.dialog_message_create_subscription_purchase);
		// The format arguments go in this order: subscription title, price, recurrence label,
		// taxes text.
		builder.setMessage(String.format(purchaseMessage, contentTitle, contentPrice, contentSubTitle, taxes));

		final EditText input = new PayTVEditText(activity);
		// A numeric password field with a four-character limit, matching the PIN prompt used for
		// cancellation.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		builder.setView(input);

		// The session from the hook is handed to the confirm listener, so the purchase request
		// reuses it.
		builder.setPositiveButton(R.string.dialog_button_subscription_purchase, new PurchaseConfirmListener(this, builder, input, session));
		final PurchaseCancelListener cancelListener = new PurchaseCancelListener(this);
		builder.setNegativeButton(R.string.dialog_button_cancel, cancelListener);

		// Back cancellation uses the same listener as the negative button, so both report hidden.
		builder.setCancelable(true);
		builder.setOnCancelListener(cancelListener);

		final AlertDialog dialog = builder.create();
		PlayerDialogs.disableAutofill(dialog);
		dialog.show();
	}
}
