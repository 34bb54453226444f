/*
 * Builds the distributor map that DistributorCache.getDistributorByName reads, from a paginated
 * live-channel response, keying each channel by its lower-cased title so that lookup, which
 * lower-cases its argument, finds it. A page with a non-empty list replaces the whole map with a
 * new one; a page with a null or empty list leaves the existing map as it is.
 */
package com.melvero.mca.gvpclient.catalog;

import android.util.ArrayMap;

import com.melvero.mca.gvpclient.model.entities.DistributorEntity;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;

final class DistributorCallback extends GvpRequestListener {

	@Override
	public final void onPageSuccess(Object o) {
		GVPPaginatedList<ItaasLiveChannel> response = (GVPPaginatedList<ItaasLiveChannel>) o;
		if(response.list != null && !response.list.isEmpty()) {
			DistributorCache.distributorsByName = new ArrayMap<String, DistributorEntity>(response.list.size());
			for(ItaasLiveChannel itaasLiveChannelObj : response.list) {
				DistributorEntity distributor = null;

				// Channels without a title are skipped. Two titles that differ only in case share
				// one key, so the later channel overwrites the earlier.
				String name = itaasLiveChannelObj.getTitle() != null ? itaasLiveChannelObj.getTitle().toLowerCase() : null;
				if (name != null) {
					distributor = new DistributorEntity(itaasLiveChannelObj.id, name, itaasLiveChannelObj.getChannelImageUrl());
					DistributorCache.distributorsByName.put(name, distributor);
				}
			}
		}
	}

	/**
	 * On failure the map keeps its earlier content; if it is still null or empty, the next
	 * fetchDistributors call requests again.
	 */
	@Override
	public final void onPageFailure() {
	}
}
