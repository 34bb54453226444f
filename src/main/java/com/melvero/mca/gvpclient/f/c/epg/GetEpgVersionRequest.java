package com.melvero.mca.gvpclient.f.c.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

/**
 * <p/>
 * Get Epg Version Request.
 */
public final class GetEpgVersionRequest extends BaseRequest<Long> {
  // ```````````````````````````````````````````````````````````````````````````````````````````
  //  PUBLIC
  // ---------------------------------------------------------------------------------------------

  public GetEpgVersionRequest() {
  }

  /**
   * Creates a new GetEpgVersionRequest instance for the specified {@link GvpSession}.
   *
   * @param session the {@link GvpSession} associated with the request.
   */
  public GetEpgVersionRequest(final GvpSession session) {
    super(session);

    servicePath = "EpgService.svc/";
    url = "GetEpgVersion";

    // Priority 0 here, against 100 for SetLastViewedChannelRequest.
    setPriority(0);
    // Retries up to retryCount times with a 250 ms value passed to the policy.
    setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
  }

  /**
   * Returns the {@link Type} to be used when deserializing
   * the response the request.
   *
   * @return the {@link Type} used when deserializing the response
   */
  @Override
  public final Type getResponseType() {
    // Gives Jackson the full GvpResponse<Long> type rather than the erased raw class.
    return new EpgVersionTypeRef(this).getType();
  }
}
