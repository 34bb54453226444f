package com.melvero.mca.gvpclient.f.c.interests;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.model.Interest;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <p/>
 * Get Interests Request (GetUserInterests)
 */
public final class GetUserInterestsRequest extends BaseRequest<List<Interest>> {
	// ```````````````````````````````````````````````````````````````````````````````````````````
	//  PUBLIC
	// ---------------------------------------------------------------------------------------------

	public GetUserInterestsRequest() {
	}

	/**
	 * Creates a new GetUserInterestsRequest instance for the specified {@link GvpSession}.
	 * @param session the {@link GvpSession} associated with the request.
	 */
	public GetUserInterestsRequest(final GvpSession session) {
		super(session);

		servicePath = "InterestService.svc/";
		url = "GetUserInterests";

		// No params are added; the user comes from the session.
		setPriority(0);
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
		// Resolves to GvpResponse<List<Interest>> so list elements bind as Interest.
		return new UserInterestsTypeRef(this).getType();
	}
}
