/*
 * Requests COR content with title, pid, quality, availability, price and recurrence fields and the
 * ca_userTypes attribute. It reports a paginated ItaasPricingModel response through
 * PricingModelTypeToken.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasPricingModel;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.Arrays;

public class PricingModelRequest extends BaseContentRequest<ItaasPricingModel> {

	private static final String TAG = "m";

	public PricingModelRequest() {
	}

	public PricingModelRequest(GvpConfiguration configuration, int subSetLimit) {
		// Calls the list constructor directly with a one-element list, which gives the same
		// contentTypes input as the single-id constructor would.
		super(configuration, Arrays.asList("COR"), subSetLimit);

		String[] fieldsNeeded = { "title", "pid", "quality", "availableuntil", "PricingModelPrice",
				"RecurrenceType", "IsRecurring", "RecurrenceDays"};
		params.put("fields",
				GvpStrings.joinSortedIgnoreCase(fieldsNeeded));

		String[] attributesNeeded = { "ca_userTypes" };
		params.put("includeAttributes",
				GvpStrings.joinSortedIgnoreCase(attributesNeeded));

		// Reassigned after fields and includeAttributes are set, replacing the base constructor's
		// key.
		cacheKey = getCacheKeyString();
	}

	@Override
	public final Type getResponseType() {
		return new PricingModelTypeToken(this).getType();
	}
}
