package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.pricing.PriceFormatter;
import com.melvero.mca.go.pricing.UserRightFinder;
import com.melvero.mca.go.purchase.dialog.listener.PurchaseListener2;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SubscriptionRights.
 */
public final class SubscriptionRights {

	/** The subscription. */
	public final ItaasSubscription subscription;
		
	/** The list of subscriptionRights. */
	public final List<UserRight> rights;
	
	/** The purchase callback. */
	public PurchaseListener2 purchaseCallback;
	
	/** The user type. */
	public final UserType userType;
	
	/**
	 * Instantiates a new subscription rights.
	 *
	 * @param subscription the subscription
	 * @param rights the list of subscriptionRights
	 * @param userType the user type
	 */
	public SubscriptionRights(final ItaasSubscription subscription, final List<UserRight> rights, final UserType userType) {
		this.subscription = subscription;
		// The rights list is copied, so later changes by the caller are not seen; null stays null.
		this.rights = rights == null ? null : new ArrayList<UserRight>(rights);
		this.userType = userType;
	}

	/**
	 * Tells the callback what the user can do with the subscription: a right held for it (or its
	 * cancellation still being processed, with the right's end date in milliseconds), else its
	 * lowest recurring price for the user type, which can't be bought when the subscription is
	 * incompatible with one the user holds.
	 *
	 * @param callback the purchase callback
	 */
	public void checkActionsByUserRights(final PurchaseListener2 callback) {
		purchaseCallback = callback;
		UserRight right = (rights == null) ? null : UserRightFinder.findRightByCatalogId(subscription.id, rights);
		if (right != null) {
			PurchaseStatusType status = right.getPurchaseStatusType();
			if (status == PurchaseStatusType.CANCELLING || status == PurchaseStatusType.PENDING_OB_CANCELLATION
					|| status == PurchaseStatusType.TO_BE_CANCELLED) {
				purchaseCallback.onPurchaseStatus(status, right.endDate * 1000L);
			} else {
				purchaseCallback.onUserRight(right);
			}
		} else {
			PriceItem price = PriceFormatter.lowestRecurringPrice(subscription.getPricingModels(), userType);
			List<Long> held = new ArrayList<Long>();
			if (rights != null) {
				for (UserRight userRight : rights) {
					held.add(userRight.catalogItemId);
				}
			}
			if (hasIncompatibleWith(subscription, held)) {
				purchaseCallback.onNotPurchasable(price);
			} else {
				purchaseCallback.onPurchasable(price);
			}
		}
	}

	/**
	 * Checks for incompatibilities.
	 *
	 * @param subscription the subscription
	 * @param subscriptions the subscription ids
	 * @return true, if successful
	 */
	public static boolean hasIncompatibleWith(final ItaasSubscription subscription, final List<Long> subscriptions) {
		boolean hasIncompatibilities = false;
		
		List<Long> incompatibleIds = subscription.incompatible;
		if (incompatibleIds!=null && !incompatibleIds.isEmpty()) {
			if (subscriptions!=null && !subscriptions.isEmpty()) {
				for (Long id : incompatibleIds) {
					// The search is a linear contains over a list of Long, matched by equals, so
					// boxed values compare by value.
					if (subscriptions.contains(id)) {
						hasIncompatibilities  = true;
						break;
					}
				}
			}
		}
		
		return hasIncompatibilities;
	}
}
