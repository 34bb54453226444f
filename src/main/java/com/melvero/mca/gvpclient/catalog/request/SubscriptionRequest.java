/*
 * Requests SUB content of ca_type Normal for a given user type, with fields, attributes and the
 * PricingModel relation named in arrays. The user type goes into ca_userTypes together with the
 * literal "null". getResponseType reports a paginated ItaasSubscription list through
 * SubscriptionTypeToken. processOffline compacts each subscription of such a list.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class SubscriptionRequest extends BaseContentRequest {

	private static final String TAG = "t";

	public SubscriptionRequest() {
	}

	public SubscriptionRequest(GvpConfiguration configuration, int subSetLimit, UserType userType) {
		super(configuration, "SUB", subSetLimit);

		String[] fieldsNeeded = { "pid", "title", "images.Banner", "description",
				"shortdescription", "IsOtt", "requirespin" };
		params.put("fields", GvpStrings.joinSortedIgnoreCase(fieldsNeeded));

		String[] attributesNeeded = { "ca_incompatible", "ca_purchaseType", "ca_userTypes", "ca_isvisible", "ca_status" };
		params.put("includeAttributes", GvpStrings.joinSortedIgnoreCase(attributesNeeded));

		// userType must be non-null, since value() is called on it here; joinSortedWithSeparator
		// joins the two entries with a pipe.
		String[] userTypeValues = { "null", userType.value() };
		params.put("ca_userTypes", GvpStrings.joinSortedWithSeparator(userTypeValues,"|"));
        params.put("ca_type", "Normal");
		String[] relationsNeeded = { "PricingModel" };
		params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(relationsNeeded));

		cacheKey = getCacheKeyString();
	}

	@Override
	public final Type getResponseType() {
		return new SubscriptionTypeToken(this).getType();
	}


    @Override
    public final void processOffline(Object object) {

        GVPPaginatedList<ItaasSubscription> list = (GVPPaginatedList<ItaasSubscription>) object;
        // Null input, a null inner list or an empty list returns before any item is compacted;
        // otherwise every item goes to compact in list order.
        if ((list == null) || (list.list == null) || (list.list.size() <= 0)) {
            return;
        }

        String message = "[processOffline] compacting Subscription size=" + list.list.size();

        // compacting
        for(ItaasSubscription item : list.list) {
            ItaasSubscription.compact(item);
        }
    }
}
