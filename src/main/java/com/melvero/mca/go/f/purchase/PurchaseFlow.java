/*
 * Decides how a purchase request for a commercialization item goes on. checkRights looks for a
 * matching user right and calls proceed with whether one exists. A confirmed item either completes
 * at once (external catch-up) or is accepted. An unconfirmed one goes through a TVOD block check,
 * a session check for catch-up, or the external user-type flow. The remaining methods start
 * requests and relay outcomes to the listener, and every notification is skipped when no listener
 * is set.
 */
package com.melvero.mca.go.f.purchase;

import android.content.Context;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.f.e.service.ServiceChecker;
import com.melvero.mca.go.externallink.UserTypeLoader;
import com.melvero.mca.go.purchase.dialog.listener.PurchaseListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.go.pricing.UserRightFinder;
import com.melvero.mca.gvpclient.purchase.GetPaymentMethodsRequest;
import com.melvero.mca.gvpclient.purchase.GetPricingModelsRequest;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFlow {

	static final String TAG = "a";
	
	static final PaymentType DEFAULT_PAYMENT = PaymentType.BILLING;
		
	public final Context context;
		
	public final CommercializationItem commercializationItem;
	
	private final CommercializationType commercializationType;
	
	public final List<UserRight> userRights;
		
	final ArrayList<? extends Subscription> subscriptions;

	public PurchaseListener listener;
	
	/**
	 * The commercialization item must be non-null, since its type is read here. Both lists are
	 * copied, so later changes to the caller's lists don't reach the flow, and a null list stays
	 * null.
	 */
	public PurchaseFlow(final Context context, final CommercializationItem commercializationItem, final List<UserRight> userRights, final List<? extends Subscription> subscriptions) {
		this.context = context;
		this.commercializationItem = commercializationItem;
		commercializationType = this.commercializationItem.getCommercializationType();
		this.userRights = userRights == null ? null : new ArrayList<UserRight>(userRights);
		this.subscriptions = subscriptions != null ? new ArrayList<Subscription>(subscriptions) : null;
	}
	
	/**
	 * Loads the user type; the flow goes on in the listener.
	 */
	final void launchExternalFlow() {
		UserTypeLoader.loadUserType(context, new SubscriptionListListener(this));
	}
	
	public final void proceed(final boolean isConfirmed) {
		if (isConfirmed) {
			// A confirmed external catch-up is reported as completed instead of accepted.
			if (commercializationType == CommercializationType.EXTERNAL_CATCHUP) {
				notifyCompleted();
			} else {
				if (listener != null) {
					listener.onAccept();
				}
			}
		} else {
			// The type must be non-null here; switching on a null enum throws
			// NullPointerException.
			switch (commercializationType) {
			case TVOD:
				// TVOD first checks the block-TVOD service, and ContentCheckListener continues the
				// flow with this object.
				ServiceChecker.checkService(context, ServiceTypeName.BLOCK_TVOD, new ContentCheckListener(this));
				break;
			
			case TRANSPARENT_CATCHUP:
			case EXTERNAL_CATCHUP:
				// With an active session, catch-up completes at once; without one, the user type
				// is loaded first.
				if (GvpConfigManager.getInstance().hasActiveSession()) {
					notifyCompleted();
				} else {
					launchExternalFlow();
				}
				break;
			
			default:
				launchExternalFlow();
				break;
			}
		}
	}
	
	/**
	 * Completion is reported through the listener's onCancel.
	 */
	private void notifyCompleted() {
		if (listener != null) {
			listener.onCancel();
		}
	}

	/**
	 * Looks for a right by the item's commercial id, then by its subscriptions, and goes on with
	 * the flow as if unconfirmed when there is none.
	 */
	final void checkRights() {
		UserRight right = null;
		// Example: no right matches the commercial id but one matches a listed subscription, so
		// proceed(true) is called; null or empty rights always give proceed(false).
		if (userRights != null && !userRights.isEmpty()) {
			right = UserRightFinder.findRightByCatalogId(commercializationItem.getCommercialId(), userRights);
			if (right == null) {
				right = UserRightFinder.findRightByAnyCatalogId(commercializationItem.getSubscriptions(), userRights);
			}
		}
		proceed(right != null);
	}

	final void accept() {
		proceed(true);
	}

	/**
	 * Collects the ids of the known subscriptions.
	 */
	final List<Long> getSubscriptionIds() {
		// Returns an empty list, never null, when there are no subscriptions; each primitive id is
		// boxed into a Long.
		List<Long> ids = new ArrayList<Long>();
		if (subscriptions != null && !subscriptions.isEmpty()) {
			for (Subscription subscription : subscriptions) {
				ids.add(Long.valueOf(subscription.id));
			}
		}
		return ids;
	}

	final void requestSession() {
		// RequestCallback receives the sign-in result together with this flow.
		GVPClient.signInTrustedDevice(context, new RequestCallback(this));
	}

	final void notifyError() {
		if (listener != null) {
			listener.onError();
		}
	}

	final void notifyUnavailable() {
		if (listener != null) {
			listener.onClose();
		}
	}

	final void requestCommercialItem(final GvpSession session) {
		// Payment methods are requested by commercial id; the session is passed on so the callback
		// can reuse it.
		GVPClient.executeRequestWithListener(new GetPaymentMethodsRequest(session, commercializationItem.getCommercialId()), new PaymentMethodCallback(this, session));
	}

	final void requestProductType(final GvpSession session) {
		// Pricing models are requested by commercial id and product type id, and
		// NonRecurringPricingCallback handles the response.
		GVPClient.executeRequestWithListener(new GetPricingModelsRequest(session, commercializationItem.getCommercialId(),
				commercializationItem.getProductTypeId()), new NonRecurringPricingCallback(this));
	}

	final void notifySubscriptionList(final List list) {
		if (listener != null) {
			// The list is forwarded unchecked and untyped to the listener.
			listener.onPricingLoaded(list);
		}
	}

}
