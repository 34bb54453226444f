package com.melvero.mca.gvpclient.f.c.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

/**
 * <p/>
 * Set Last Viewed Live Channel Request.
 */
public final class SetLastViewedChannelRequest extends BaseRequest<Boolean> {
	// ```````````````````````````````````````````````````````````````````````````````````````````
	//  PUBLIC
	// ---------------------------------------------------------------------------------------------

	public SetLastViewedChannelRequest() {
	}

	/**
	 * Creates a new SetLastViewedChannelRequest instance for the specified {@link GvpSession}.
	 * @param session the {@link GvpSession} associated with the request.
	 */
	public SetLastViewedChannelRequest(final GvpSession session, final long liveChannelId) {
		super(session);

		servicePath = "EpgService.svc/";
		url = "SetLastViewedLiveChannel";

		params.put("liveChannelId", String.valueOf(liveChannelId));

		// Priority 100, the highest value set among these requests.
		setPriority(100);
		// With a null policy this request sets no retry behaviour of its own.
		setRetryPolicy(null);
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
		return new SetLastViewedChannelTypeRef(this).getType();
	}

}
