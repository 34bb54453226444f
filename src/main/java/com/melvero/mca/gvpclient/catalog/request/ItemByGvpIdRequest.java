/*
 * Looks up items by one numeric id across the MOV, SER, EPI and SEA content types, with offset 0
 * and limit 1. It reports a paginated ItaasItem response via ItemTypeToken.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasItem;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.Arrays;

public class ItemByGvpIdRequest extends BaseContentRequest<ItaasItem> {

	@SuppressWarnings("unused")
	private final static String TAG = "v";

	public ItemByGvpIdRequest() {
	}

	public ItemByGvpIdRequest(GvpConfiguration configuration, long gvpId) {
		super(configuration, Arrays.asList("MOV", "SER", "EPI", "SEA"), 1);

		String[] fieldsNeeded = { "title", "pid" };
		params.put("fields",	GvpStrings.joinSortedIgnoreCase(fieldsNeeded));

		// Converts the long to its decimal string, so 12345 becomes "12345".
		params.put("ca_gvpid", "" + gvpId);

		cacheKey = getCacheKeyString();
	}

	@Override
	public final Type getResponseType() {
		return new ItemTypeToken(this).getType();
	}
}
