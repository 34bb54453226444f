/*
 * Builds an autocomplete query against the "search" endpoint with the recommendation-search type.
 * It sends the typed term together with the reference key and device type taken from the
 * configuration. It also reports the Jackson type that the response body is read into.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.request.recommendation.SectionUrlRequest;

import java.lang.reflect.Type;

public class AutocompleteRequest extends SectionUrlRequest<Autocomplete> {
	
	private static final String TAG = "k";
	
	public AutocompleteRequest() {
		super();
	}
	
	public AutocompleteRequest(GvpConfiguration config, String query,
			String uxrefKey, long userId) {
		super( config );
	
		this.url = "search";
		this.type = RecommType.REC_SEARCH.value;
		
		// A user id of zero or less sends no User_Id header; for example, 42 sends "42".
		if(userId > 0) {
			this.addHeader("User_Id", "" + userId);
		}
		
		this.params.put("px_uxr", config.getUxrefKey(uxrefKey));
		this.params.put("px_device_type", String.valueOf(config.deviceType));
		
		this.params.put("term", query);
		
		this.cacheKey = this.getCacheKeyString();
	}
	
	@Override
	public final Type getResponseType() {
		return (new AutocompleteType(this)).getType();
	}
}
