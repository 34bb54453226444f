package com.melvero.mca.gvpclient.f.c.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.model.RestartTVUrl;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.StreamType;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

/**
 * <p/>
 * Get Live Channel Restart TV URL Request.
 */
public final class GetRestartTvUrlRequest extends BaseRequest<RestartTVUrl> {
  // ```````````````````````````````````````````````````````````````````````````````````````````
  //  PUBLIC
  // ---------------------------------------------------------------------------------------------

  public GetRestartTvUrlRequest() {
  }

  /**
   * Creates a new GetRestartTvUrlRequest instance for the specified {@link GvpSession}.
   *
   * @param session the {@link GvpSession} associated with the request.
   */
  public GetRestartTvUrlRequest(final GvpSession session, final long liveChannelId, final long startTime, final long endTime, final StreamType streamingType, final QualityType quality) {
    super(session);

    servicePath = "EpgService.svc/";
    url = "GetLiveChannelRestartTVUrl";

    // All times and ids are sent as decimal strings; startTime and endTime are passed through
    // unchanged.
    params.put("liveChannelId", String.valueOf(liveChannelId));
    params.put("startTime", String.valueOf(startTime));
    params.put("endTime", String.valueOf(endTime));
    // quality and streamingType must be non-null, or value() throws here before any request is
    // sent.
    params.put("quality", String.valueOf(quality.value()));
    params.put("streamingType", String.valueOf(streamingType.value()));

    setPriority(0);
    // Same retry settings as GetEpgVersionRequest: retryCount attempts with 250 ms.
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
    // Resolves to GvpResponse<RestartTVUrl> for deserialization.
    return new RestartTvUrlTypeRef(this).getType();
  }
}
