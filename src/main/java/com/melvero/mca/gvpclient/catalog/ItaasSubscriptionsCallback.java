/*
 * Fills ItaasCatalog's two subscription maps from the subscription response. For each subscription
 * it stores the subscription itself and the PID of its first product dependency, both under the
 * subscription's pid.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Extended callback for ITaaS subscriptions request.
 *
 */
final class ItaasSubscriptionsCallback extends GvpRequestListener {

	@Override
	public final void onSuccess(Object o) {
		GVPPaginatedList<ItaasSubscription> response = (GVPPaginatedList<ItaasSubscription>) o;

		if (response.list != null && response.list.size() > 0) {
			for (ItaasSubscription itaasProductObj : response.list) {
				// Subscriptions without dependencies go into neither map, so both maps end up with
				// the same keys.
				if (itaasProductObj.relations != null
						&& itaasProductObj.relations.productDependenciesPids != null
						&& !itaasProductObj.relations.productDependenciesPids.isEmpty()) {
					// Only the first dependency is kept: dependencies ["S1", "S2"] store "S1".
					ItaasCatalog.subscriptionProductPids.put(itaasProductObj.pid, itaasProductObj.relations.productDependenciesPids.get(0));
					ItaasCatalog.subscriptionsByPid.put(itaasProductObj.pid, itaasProductObj);
				}
			}
		}
	}

	/**
	 * On failure the maps stay empty after the clearing in fetchSubscriptionRelations, so
	 * isCacheLoaded remains false.
	 */
	@Override
	public final void onFailure(NetworkRequestException exception) {
	}
}
