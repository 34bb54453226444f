package com.melvero.mca.gvpclient.f.c.interests;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

/**
 * <p/>
 * Manage User Interests Request (ManageUserInterests)
 */
public final class ManageUserInterestsRequest extends BaseRequest<Boolean> {
	// ```````````````````````````````````````````````````````````````````````````````````````````
	//  PUBLIC
	// ---------------------------------------------------------------------------------------------

	public ManageUserInterestsRequest() {
	}

	/**
	 * Creates a new ManageUserInterestsRequest instance for the specified {@link GvpSession}.
	 * @param session the {@link GvpSession} associated with the request.
	 */
	public ManageUserInterestsRequest(final GvpSession session, final int[] user) {
		super(session);

		servicePath = "InterestService.svc/";
		url = "ManageUserInterests";

		// The int array becomes one joined string sent as interestIds.
		params.put("interestIds", GvpStrings.joinInts(user));

		setPriority(0);
		// Uses the conditional policy, the same as the read requests here.
		setRetryPolicy(new ConditionalRetryPolicy());
	}

	/**
	 * Returns the {@link Type} to be used when deserializing
	 * the response the request.
	 *
	 * @return the {@link Type} used when deserializing the response
	 */
	@Override
	public final Type getResponseType() {
		// Resolves to GvpResponse<Boolean> for deserialization.
		return new ManageUserInterestsTypeRef(this).getType();
	}
}
