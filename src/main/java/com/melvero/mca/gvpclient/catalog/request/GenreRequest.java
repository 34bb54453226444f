/*
 * Requests GEN content with only the title and pid fields, and reports its response type as a
 * paginated list of ItaasGenre via GenreTypeToken.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenre;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class GenreRequest extends BaseContentRequest<ItaasGenre> {

	@SuppressWarnings("unused")
	private final static String TAG = "g";

	public GenreRequest() {
	}

	public GenreRequest(GvpConfiguration configuration, int subSetLimit) {
		super(configuration, "GEN", subSetLimit);

		String[] fieldsNeeded = { "title", "pid" };
		params.put("fields",
				GvpStrings.joinSortedIgnoreCase(fieldsNeeded));

		// Reassigned so the key is taken after fields has been set.
		cacheKey = getCacheKeyString();
	}

	@Override
	public final Type getResponseType() {
		return new GenreTypeToken(this).getType();
	}
}
