/*
 * Fills PricingModelCache.models from a paginated pricing-model response, keyed by each model's
 * pid parsed to a long. Failures leave the cache as it was.
 */
package com.melvero.mca.gvpclient.catalog;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.itaas.ItaasPricingModel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.GvpStrings;

final class PricingModelLoadCallback extends GvpRequestListener{
	@Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(final Object s) {
        // Process the response
        final GVPPaginatedList<ItaasPricingModel> obj = (GVPPaginatedList<ItaasPricingModel>) s;
        
        // Index the pricing models by their numeric id
        if(obj.list != null && obj.list.size() > 0){
        	// The map is replaced rather than merged, and only when the page has entries, so an
        	// empty response keeps the models loaded earlier.
        	PricingModelCache.models = new LongSparseArray<ItaasPricingModel>(obj.list.size());
        	
        	for(final ItaasPricingModel pm : obj.list){
        		// Models whose pids parse to the same number overwrite each other, and the last
        		// one wins.
        		long pid = GvpStrings.parseDigitsToLong(pm.pid);
        		PricingModelCache.models.put(pid, pm);
        	}
        }
    }

    @Override
    public final void onFailure(final NetworkRequestException ex) {
    	// Nothing to do on failure
    }
}
