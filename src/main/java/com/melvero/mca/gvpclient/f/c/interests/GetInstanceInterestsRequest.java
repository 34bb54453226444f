package com.melvero.mca.gvpclient.f.c.interests;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.model.Interest;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <p/>
 * Get Interests Request (GetInstanceInterests)
 */
public final class GetInstanceInterestsRequest extends BaseRequest<List<Interest>> {
	// ```````````````````````````````````````````````````````````````````````````````````````````
	//  PUBLIC
	// ---------------------------------------------------------------------------------------------

	public GetInstanceInterestsRequest() {
	}

	/**
	 * Creates a new GetInstanceInterestsRequest instance for the specified {@link GvpSession}.
	 * @param session the {@link GvpSession} associated with the request.
	 */
	public GetInstanceInterestsRequest(final GvpSession session) {
		super(session);

		servicePath = "InterestService.svc/";
		url = "GetInstanceInterests";

		// instanceId comes from the settings filled by the base constructor, so it must follow
		// super.
		params.put("instanceId", String.valueOf(settings.instanceId));

		setPriority(0);
		// No cache key is set here, unlike GetInstanceSettingsRequest.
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
		return new InstanceInterestsTypeRef(this).getType();
	}
}
