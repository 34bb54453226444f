package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.purchase.dialog.listener.PurchaseListener2;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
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
