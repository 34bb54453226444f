/*
 * Runs the cancellation of a subscription behind a shadow overlay. The overlay is added to the
 * container as soon as the object is built, and DialogDismissListener removes it when a closing
 * dialog ends. executeCancellation stores the subscription and starts a chain of callbacks: user
 * load, PIN check, trusted-device sign-in, PIN prompt, cancel request and result dialog. These
 * helper classes read the activity, callback, container, overlay and subscription fields directly.
 * Set the optional visibility callback before starting.
 */
package com.melvero.mca.go.f.purchase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.activities.listeners.FragmentVisibilityListener;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import pe.movistar.go.R;

/**
 * Manages the cancellation of a subscription.
 */
public class SubscriptionCancelFlow {

	static final String TAG = "ag";

	protected Activity activity;

	/**
	 * Optional; each notification checks it for null first.
	 */
	protected FragmentVisibilityListener callback;

	FrameLayout container;
	
	/**
	 * The overlay is added to the container by the constructor and removed by dismissal.
	 */
	View overlayView;

	/**
	 * Set by executeCancellation; the prompts read its title and the cancel request reads its id.
	 */
	ItaasSubscription subscription;

	public SubscriptionCancelFlow(final Activity activity, final FrameLayout container) {
		this.activity = activity;
		// The overlay is inflated without a parent, then added to the container.
		overlayView = LayoutInflater.from(this.activity).inflate(R.layout.widget_shadow, null);
		this.container = container;
		this.container.addView(overlayView);
	}

	public final void setCallback(final FragmentVisibilityListener callback) {
		this.callback = callback;
	}

	/**
	 * Starts execution of the CANCEL_SUBSCRIPTION use case.
	 * @param item
	 */
	public final void executeCancellation(final ItaasSubscription item) {
		String logMessage = "[executeCancellation] -> item [" + item + "]";

		// Stored before the user listener is registered, so every later step finds it.
		subscription = item;
		
		// The user is loaded first to check whether the purchase PIN is configured
		UserManager.getInstance(activity).addUserListener(new CancelUserCallback(this));
	}

	/**
	 * The retry button reopens the PIN prompt with this session; closing the dialog otherwise
	 * reports hidden and removes the overlay.
	 */
	protected final void showErrorDialog(final GvpSession session, final String errorMessage) {
		final String title = activity.getString(R.string.dialog_error_title_subscription_cancellation);

		final DialogDismissListener dismissListener = new DialogDismissListener(this, false);
		
		DialogHelper.showRetryDialog(activity, title, errorMessage, new RetryCancelListener(this, session), dismissListener, dismissListener);
	}
	
}
