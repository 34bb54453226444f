package com.melvero.mca.gvpclient.util;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches subscriptions against channels, items, links and the user's own subscriptions. A
 * subscription is offered only when it is visible and its status is active (ca_isvisible,
 * ca_status); null lists count as empty.
 */
public final class SubscriptionFilter {

	private SubscriptionFilter() {
	}

	/**
	 * The subscriptions that can be offered to see the item: those the item depends on, less the
	 * excluded ids.
	 */
	public static List<ItaasSubscription> filter(CommercializationItem item, List<Long> excludedIds,
												 List<ItaasSubscription> subscriptions) {
		// A null item, or an item with no subscription list, gives an empty result.
		List<Long> itemSubscriptions = item != null ? item.getSubscriptions() : null;
		List<ItaasSubscription> result = new ArrayList<ItaasSubscription>();
		if (subscriptions != null && itemSubscriptions != null) {
			for (ItaasSubscription subscription : subscriptions) {
				// The result keeps the order of subscriptions. A null excludedIds excludes
				// nothing.
				if (isOffered(subscription) && itemSubscriptions.contains(subscription.id)
						&& !contains(excludedIds, subscription.id)) {
					result.add(subscription);
				}
			}
		}
		return result;
	}

	/**
	 * The subscriptions that can be offered to see the channel, less those the user holds.
	 */
	public static List<ItaasSubscription> filterSubscriptions(LiveChannel channel, List<Long> userSubscriptionIds,
															  List<ItaasSubscription> subscriptions) {
		List<ItaasSubscription> result = new ArrayList<ItaasSubscription>();
		if (channel != null && channel.subscriptions != null && subscriptions != null) {
			for (ItaasSubscription subscription : subscriptions) {
				// A null userSubscriptionIds excludes nothing, so every offered subscription of
				// the channel is returned.
				if (isOffered(subscription) && channel.subscriptions.contains(subscription.id)
						&& !contains(userSubscriptionIds, subscription.id)) {
					result.add(subscription);
				}
			}
		}
		return result;
	}

	/**
	 * True when one of the channel's subscriptions is among the given ids.
	 */
	public static boolean isSubscribed(LiveChannel channel, List<Long> subscriptionIds) {
		if (channel != null && channel.subscriptions != null) {
			for (Long id : channel.subscriptions) {
				// Stops at the first match. A null subscriptionIds gives false.
				if (contains(subscriptionIds, id)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when the user holds the subscription of the given commercial id.
	 */
	public static boolean hasCommercialId(long commercialId, List<? extends Subscription> userSubscriptions) {
		if (userSubscriptions != null) {
			for (Subscription subscription : userSubscriptions) {
				// Null entries in the user's list are skipped.
				if (subscription != null && subscription.id == commercialId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when the user holds one of the subscriptions the item depends on.
	 */
	public static boolean hasItemSubscription(CommercializationItem item, List<? extends Subscription> userSubscriptions) {
		if (item != null && item.getSubscriptions() != null && userSubscriptions != null) {
			for (Subscription subscription : userSubscriptions) {
				if (subscription != null && item.getSubscriptions().contains(subscription.id)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The subscriptions named by the link pids that can be offered and that the user does not hold.
	 *
	 * @param pids              pids (String) of the subscription links
	 * @param userSubscriptions the user's subscriptions ({@link Subscription})
	 */
	public static List<ItaasSubscription> matchSubscriptions(List pids, List userSubscriptions,
															 List<ItaasSubscription> subscriptions) {
		List<ItaasSubscription> result = new ArrayList<ItaasSubscription>();
		if (pids != null && subscriptions != null) {
			for (ItaasSubscription subscription : subscriptions) {
				// pids are matched with equals, so they must be of the same type as pid (String).
				if (isOffered(subscription) && pids.contains(subscription.pid)
						&& !hasCommercialId(subscription.id, (List<Subscription>) userSubscriptions)) {
					result.add(subscription);
				}
			}
		}
		return result;
	}

	/**
	 * The links of each channel, where a subscription link stays only when its subscription is
	 * among the matched ones; other links stay as they are.
	 */
	public static LongSparseArray<List<ItaasLink>> mergeLinks(LongSparseArray<List<ItaasLink>> channelLinks,
															   List<ItaasSubscription> matched) {
		LongSparseArray<List<ItaasLink>> result = new LongSparseArray<List<ItaasLink>>();
		if (channelLinks == null) {
			return result;
		}
		// The ids are collected once, before the loop, rather than for every link.
		List<Long> matchedIds = ids(matched);
		for (int index = 0; index < channelLinks.size(); index++) {
			List<ItaasLink> links = new ArrayList<ItaasLink>();
			List<ItaasLink> source = channelLinks.valueAt(index);
			if (source != null) {
				for (ItaasLink link : source) {
					// Links of other types pass through untouched; a subscription link needs a
					// matched id.
					if (link.getCatalogItemType() != CatalogItemType.SUBSCRIPTION
							|| matchedIds.contains(link.catalogItemId)) {
						links.add(link);
					}
				}
			}
			// Every channel keeps its key, even when all its links are dropped, and a null list
			// becomes an empty one.
			result.put(channelLinks.keyAt(index), links);
		}
		return result;
	}

	/**
	 * The user's own subscriptions that are shown (visible).
	 */
	public static List<ItaasSubscription> filterUserSubscriptions(List<ItaasSubscription> userSubscriptions) {
		List<ItaasSubscription> result = new ArrayList<ItaasSubscription>();
		if (userSubscriptions != null) {
			for (ItaasSubscription subscription : userSubscriptions) {
				// Unlike isOffered, this does not check the status: a visible but inactive
				// subscription stays in the list.
				if (subscription.isVisible()) {
					result.add(subscription);
				}
			}
		}
		return result;
	}

	/**
	 * The subscriptions among the given ids that can be offered and are not among the user's rights.
	 */
	public static List<ItaasSubscription> filterAvailableSubscriptions(List<Long> ids, List<Long> rightIds,
																	   List<ItaasSubscription> subscriptions) {
		List<ItaasSubscription> result = new ArrayList<ItaasSubscription>();
		if (subscriptions != null) {
			for (ItaasSubscription subscription : subscriptions) {
				// A null ids gives an empty result, and a null rightIds excludes nothing.
				if (isOffered(subscription) && contains(ids, subscription.id)
						&& !contains(rightIds, subscription.id)) {
					result.add(subscription);
				}
			}
		}
		return result;
	}

	/**
	 * Null subscriptions are never offered.
	 */
	private static boolean isOffered(ItaasSubscription subscription) {
		return subscription != null && subscription.isVisible() && subscription.isStatusActive();
	}

	private static boolean contains(List<Long> ids, long id) {
		// A null list contains nothing. The long id is boxed to a Long for the search.
		return ids != null && ids.contains(id);
	}

	private static List<Long> ids(List<? extends Subscription> subscriptions) {
		List<Long> ids = new ArrayList<Long>();
		if (subscriptions != null) {
			for (Subscription subscription : subscriptions) {
				ids.add(subscription.id);
			}
		}
		return ids;
	}
}
