package com.melvero.mca.gvpclient.catalog;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.catalog.request.CompanyProducerRequest;

public class ItaasCompanyProducerCache {
	public static final String TAG = "a";
	
	/**
	 * Stays null until the load callback fills it; readers must handle both null and empty.
	 */
	static LongSparseArray<ItaasCompanyProducer> producers;
	
    /**
     * Executes a request to the ItaaS endpoint in order to retrieve the company producers,
     * unless they have already been loaded. The loaded producers are read with
     * {@link ItaasCompanyProducerCache#getCompanyProducer}.
     * @param config service information
     */
    public static void loadCompanyProducers(final GvpConfiguration config){
    	// The request is sent again whenever nothing has been loaded yet, including after an empty
    	// response.
    	if(producers == null || producers.size() == 0){
    		final CompanyProducerRequest req = new CompanyProducerRequest(config,
    				SearchDefaults.LIMIT_LARGE);
    		// The second argument is 60 * 60 = 3600; the long suffix keeps it a long literal.
    		GVPClient.executePaginated(req, 60 * 60l, true,
    				new ItaasCompanyProducersCallback());
    	}
    }
	
    /**
     * Convenience method to retrieve a loaded Company Producer
     * @param id company id
     * @return the producer, or null if not loaded
     */
	public static ItaasCompanyProducer getCompanyProducer(long id) {
		// Callers get null both before loading and for ids that are not in the loaded set.
		if (producers != null)
			return producers.get(id);
		return null;
	}
	
	/**
	 * Determines if the provided company id refers to an Amazon company
	 * @param companyId
	 * @return true if this id corresponds to Amazon
	 */
	public static boolean isAmazon(final long companyId){
		// Negative ids are rejected before any lookup.
		if(companyId < 0)
			return false;
		final ItaasCompanyProducer cp = getCompanyProducer(companyId);
		// The title is trimmed and compared without case, so " AMAZON " also matches.
		return cp != null && cp.title != null && !cp.title.isEmpty()
				&& "Amazon".toLowerCase().equals(cp.title.trim().toLowerCase());
	}
	
}
