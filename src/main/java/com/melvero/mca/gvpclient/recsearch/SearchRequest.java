/*
 * Fills in the common parameters of a search call on the "search" endpoint with type REC_SEARCH.
 * These are a page of 100 from the given offset, the term, related-result search, the reference
 * key, the device type, an optional content filter, the joined field and relation lists, and an
 * optional commercial offer and subscriptions. Subclasses pass their own filter, fields and
 * relations, and override getResponseType with an item-specific type.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.PaginatedListRequest;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class SearchRequest<T> extends PaginatedListRequest<T> {


	public SearchRequest() {
		super();
	}

	public SearchRequest(GvpConfiguration config, String query,
			PxFilter filter, String uxrefKey, long userId, String[] fields,
			String[] include, String commercialOffer, String subscriptions, int offset) {
		super(config);

		this.url = "search";
		this.type = RecommType.REC_SEARCH.value;

		if (userId > 0) {
			this.addHeader("User_Id", ""
					+ userId);
		}

		// The page size is fixed at 100; only the offset comes from the caller.
		this.params.put("limit", String.valueOf(100));
		this.params.put("offset", String.valueOf(offset));
		this.params.put("term", query);
		this.params.put("px_search_related", "True");
		this.params.put("px_uxr", config.getUxrefKey(uxrefKey));
		this.params.put("px_device_type", String.valueOf(config.deviceType));
		if ((filter != null) && (filter != PxFilter.PX_FILTER_NONE)) {
			this.params.put("px_filter", "" + filter.value);
		}
		this.params.put("CA_RequiresPin", "False");
		final String includeRelationsItaasLiveString = GvpStrings
				.joinSortedIgnoreCase(include);
		this.params.put("includeRelations", includeRelationsItaasLiveString);

		final String fieldsItaasLiveString = GvpStrings
				.joinSortedIgnoreCase(fields);
		this.params.put("fields", fieldsItaasLiveString);

		// An empty commercial offer is skipped, but subscriptions are sent whenever they are not
		// null, so an empty string still produces an empty ca_subscriptions value.
		if ((commercialOffer != null) && (!commercialOffer.isEmpty())) {
			this.params.put("ca_commercialoffer", commercialOffer);
		}
		
		if (subscriptions != null) {
			this.params.put("ca_subscriptions", subscriptions);
		}
		

		this.cacheKey = this.getCacheKeyString();
	}

	@Override
	public Type getResponseType() {
		return (new SearchType(this)).getType();
	}



}
