package com.melvero.mca.gvpclient.catalog;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasPricingModel;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.catalog.request.PricingModelRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.ArrayList;
import java.util.List;

public class PricingModelCache {
	public static final String TAG = "au";
	/**
	 * Stays null until the first non-empty response; an empty response leaves the previous value.
	 */
	static LongSparseArray<ItaasPricingModel> models;
	
    /**
     * Executes a request to the ItaaS endpoint in order to retrieve a list of 
     * {@link ItaasPricingModel} objects.
     * @param config service information
     */
	public static void loadPricingModels(GvpConfiguration config) {
		// The request is resent while nothing has loaded, so an empty response triggers another
		// request next time.
		if (models == null || models.size() == 0) {			
        	
			final PricingModelRequest req = new PricingModelRequest(config, 
					SearchDefaults.LIMIT_LARGE);
			// The cache duration here is 0, unlike the 3600 used for producers.
			GVPClient.executePaginated(req, 0L, true, new PricingModelLoadCallback());
		}		
	}
	
    /**
     * Convenience method to retrieve all PricingModel objects from a list of IDs
     * @param ids
     * @return the loaded models, or null if there are no ids or no models loaded
     */
	public final static List<ItaasPricingModel> getPricingModels(List<String> ids) {
		// Returns null for null or empty ids and when no models are loaded; an empty list means
		// only blank ids were given.
		if (ids != null && !ids.isEmpty()
				&& (models != null && models.size() != 0)) {
			List<ItaasPricingModel> retVal = new ArrayList<ItaasPricingModel>();
			for (String id : ids) {
				// Null or empty id strings are skipped rather than parsed.
				if (id != null && !id.equals("")) {
					long modelId = GvpStrings.parseDigitsToLong(id);
					// Ids that are not loaded add a null entry, so the result can contain nulls.
					retVal.add(models.get(modelId));
				}

			}
			return retVal;
		}

		return null;
	}

}
