/*
 * Keeps three static maps filled by a chain of requests: fetchAllServices sends a ServiceRequest,
 * ItaasServicesCallback records each service's PID and title, then calls
 * fetchSubscriptionRelations, whose ItaasSubscriptionsCallback records each subscription and its
 * first dependency PID. The query methods join these maps, going from a subscription to a service
 * PID to that service's type title. The cache counts as loaded only when all three maps hold
 * entries.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.catalog.request.ServiceRequest;
import com.melvero.mca.gvpclient.catalog.request.SubscriptionServiceRequest;

import java.util.HashMap;

/**
 * Contains data and logic of ITaaS related services.
 *
 */
public class ItaasCatalog {

	public static final String TAG = "aw";

	/** PID to service type name */
	static HashMap<String, String> serviceNames = new HashMap<String, String>();

	/** Subscription PID to service PID */
	static HashMap<String, String> subscriptionProductPids = new HashMap<String, String>();

	/** PID to Subscription */
	static HashMap<String, ItaasSubscription> subscriptionsByPid = new HashMap<String, ItaasSubscription>();


	/**
	 * Does nothing once the cache is loaded; otherwise serviceNames is emptied before the request
	 * so the callback fills it from scratch.
	 */
	public static void fetchAllServices(GvpConfiguration configuration) {
		if (!isCacheLoaded()) {
			String message = "[getAllServicesFromItaas] " + configuration;
			serviceNames.clear();
			GVPClient.executePaginated(new ServiceRequest(configuration, SearchDefaults.PRODUCTS),
					0, true, new ItaasServicesCallback(configuration));
		}
	}

	/**
	 * Returns false if any map is empty, so a chain that stopped partway, for example after a
	 * failed subscription request, runs again in full on the next fetchAllServices.
	 */
	private static boolean isCacheLoaded() {
		return !(serviceNames.isEmpty()
				|| subscriptionProductPids.isEmpty()
				|| subscriptionsByPid.isEmpty());
	}

	/**
	 * True only when some cached service title equals the advanced TV type value; an empty map
	 * gives false.
	 */
	public static boolean hasAdvancedTv() {
		return (!serviceNames.isEmpty()) ? serviceNames.containsValue(ServiceTypeName.ADVANCED_TV.value()) : false;
	}

	public static boolean hasLiveTv() {
		return (!serviceNames.isEmpty()) ? serviceNames.containsValue(ServiceTypeName.LIVE_TV.value()) : false;
	}

	/**
	 * Emptying these two maps is enough for isCacheLoaded to return false, so the next
	 * fetchAllServices refetches; subscriptionsByPid is emptied by fetchSubscriptionRelations
	 * before its own request.
	 */
	public static void clearCache() {
		if (serviceNames != null) {
			serviceNames.clear();
		}
		if (subscriptionProductPids != null) {
			subscriptionProductPids.clear();
		}
	}

	/**
	 * Each dependency PID of the given subscription is looked up as a key of
	 * subscriptionProductPids, and the service PID found there is looked up in serviceNames.
	 * Example: dependencies ["A"], subscriptionProductPids {"A"→"S"}, serviceNames
	 * {"S"→hard-bundle value} gives true. A missing link yields null at that step and the next
	 * dependency is tried.
	 */
	public static boolean hasAmazonHardBundle(ItaasSubscription subscription) {
		ServiceTypeName serviceTypeName = ServiceTypeName.AMAZON_HARD_BUNDLE;
		boolean hasAmazonHardBundle = false;
		if (subscription != null
				&& subscription.relations != null
				&& subscription.relations.productDependenciesPids != null
				&& !subscription.relations.productDependenciesPids.isEmpty()
				&& !subscriptionProductPids.isEmpty()
				&& !serviceNames.isEmpty()) {
			for (String productPid : subscription.relations.productDependenciesPids) {
				String servicePid = subscriptionProductPids.get(productPid);
				String serviceTypePid = serviceNames.get(servicePid);
				if (serviceTypePid != null && serviceTypePid.equals(serviceTypeName.value())) {
					hasAmazonHardBundle = true;
					break;
				}
			}
		}
		return hasAmazonHardBundle;
	}

	/**
	 * Works the join backwards: the first service whose title is the hard-bundle value, then the
	 * first subscription whose stored dependency is that service, then that subscription itself.
	 * Returns null when the cache is not fully loaded or any step finds nothing; with several
	 * matches, the one picked follows HashMap iteration order.
	 */
	public static EditorialItem getAmazonHardBundleItem() {
		ServiceTypeName serviceTypeName = ServiceTypeName.AMAZON_HARD_BUNDLE;
		String amazonBundleServicePid = null;
		if (isCacheLoaded()) {
			if (serviceTypeName != ServiceTypeName.UNKNOWN) {
				for (String pid : serviceNames.keySet()) {
					String serviceTypePid = serviceNames.get(pid);
					if (serviceTypePid.equals(serviceTypeName.value())) {
						amazonBundleServicePid = pid;
						break;
					}
				}
			}
		}

		String amazonBundleSubscriptionPid = null;
		if (amazonBundleServicePid != null) {
			if (isCacheLoaded()) {
				if ((amazonBundleServicePid != null) && !amazonBundleServicePid.isEmpty()) {
					for (String pid : subscriptionProductPids.keySet()) {
						String servicePid = subscriptionProductPids.get(pid);
						if (servicePid.equals(amazonBundleServicePid)) {
							amazonBundleSubscriptionPid = pid;
							break;
						}
					}
				}
			}
		}

		EditorialItem amazonBundleSubscription = null;
		if (amazonBundleSubscriptionPid != null) {
			amazonBundleSubscription = subscriptionsByPid.get(amazonBundleSubscriptionPid);
		}

		return amazonBundleSubscription;
	}

	/**
	 * Both subscription maps are emptied before the request so the callback's puts rebuild them.
	 */
	static void fetchSubscriptionRelations(GvpConfiguration configuration) {
		String message = "[getSubsAndServicesRelations] " + configuration;
		// clear the subscription holder data
		subscriptionProductPids.clear();
		subscriptionsByPid.clear();

		// request the Subscriptions to import service data
		GVPClient.executePaginated(new SubscriptionServiceRequest(configuration, SearchDefaults.PRODUCTS),
				0, true, new ItaasSubscriptionsCallback());
	}

}
