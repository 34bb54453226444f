/*
 * Fills ItaasCompanyProducerCache.producers from a paginated producer response, keyed by the long
 * that GvpStrings.parseDigitsToLong makes from each producer's pid. A page with items replaces the
 * whole array with a new one sized to that page.
 */
package com.melvero.mca.gvpclient.catalog;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.util.GvpStrings;

final class ItaasCompanyProducersCallback extends GvpRequestListener {

	@Override
	public final void onPageSuccess(Object o) {
		GVPPaginatedList<ItaasCompanyProducer> response = (GVPPaginatedList<ItaasCompanyProducer>) o;

		if (response.list != null && response.list.size() > 0) {
			ItaasCompanyProducerCache.producers = new LongSparseArray<ItaasCompanyProducer>(response.list.size());
			for(ItaasCompanyProducer itaasCompanyProducerObj : response.list) {
				// Two pids that parse to the same number share one key, and the later producer
				// wins.
				long producerId = GvpStrings.parseDigitsToLong(itaasCompanyProducerObj.pid);
				ItaasCompanyProducerCache.producers.put(producerId, itaasCompanyProducerObj);
			}
		}
	}

	/**
	 * On failure the array keeps its earlier content.
	 */
	@Override
	public final void onPageFailure() {
	}
}
