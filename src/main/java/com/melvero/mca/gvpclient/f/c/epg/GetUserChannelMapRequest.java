package com.melvero.mca.gvpclient.f.c.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.model.ChannelUserMap;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

/**
 * <p/>
 * Get User Channel Map Request.
 */
public final class GetUserChannelMapRequest extends BaseRequest<ChannelUserMap> {
  // ```````````````````````````````````````````````````````````````````````````````````````````
  //  PUBLIC
  // ---------------------------------------------------------------------------------------------

  public GetUserChannelMapRequest() {
  }

  /**
   * Creates a new GetUserChannelMapRequest instance for the specified {@link GvpSession}.
   *
   * @param session the {@link GvpSession} associated with the request.
   */
  public GetUserChannelMapRequest(final GvpSession session) {
    super(session);

    servicePath = "EpgService.svc/";
    url = "GetUserChannelMap";

    setPriority(0);
    // Uses the conditional policy rather than the server-response one used by other EPG calls.
    setRetryPolicy(new ConditionalRetryPolicy());

    // No params are added, so the key depends only on what the base request set up.
    cacheKey = getCacheKeyString();
  }

  /**
   * Returns the {@link Type} to be used when deserializing
   * the response the request.
   *
   * @return the {@link Type} used when deserializing the response
   */
  @Override
  public final Type getResponseType() {
    // Resolves to GvpResponse<ChannelUserMap> for deserialization.
    return new UserChannelMapTypeRef(this).getType();
  }
}
