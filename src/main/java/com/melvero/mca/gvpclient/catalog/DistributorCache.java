package com.melvero.mca.gvpclient.catalog;

import android.util.ArrayMap;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.entities.DistributorEntity;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.catalog.request.LiveChannelCatchupRequest;

/**
 * Retrieves distributors from service or cache and manages distributors information.
 *
 */
public class DistributorCache {

	public static final String TAG = "c";

	static ArrayMap<String, DistributorEntity> distributorsByName;


	/**
	 * Fetches and saves distributors from itaas GVP service.
	 *
	 * @param configuration the Gvp configuration
	 */
	public static void fetchDistributors(GvpConfiguration configuration) {
		// Requests only when the map is missing or empty. The 3600 passed to executePaginated
		// applies to that request, not to this map.
		if (distributorsByName == null
				|| distributorsByName.size() == 0) {
			LiveChannelCatchupRequest request = new LiveChannelCatchupRequest(configuration, SearchDefaults.LIVE_CHANNELS);
			GVPClient.executePaginated(request, 3600L,
					true, new DistributorCallback());
		}
	}

	/**
	 * Retrieves a distributor from the cache map by name.
	 *
	 * @param name name of the distributor
	 * @return the distributor if found, null otherwise
	 */
	public static DistributorEntity getDistributorByName(String name) {
		// Names are stored lower-cased, so the lookup lower-cases too and is case-insensitive.
		// Null or empty names return null.
		DistributorEntity distributor = null;
		if (name != null && !name.equals("")) {
			if (distributorsByName != null) {
				distributor = distributorsByName.get(name.toLowerCase());
			}
		}
		return distributor;
	}

}
