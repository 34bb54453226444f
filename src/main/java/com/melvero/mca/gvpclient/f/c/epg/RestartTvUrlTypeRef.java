/*
 * Builds the Type GvpResponse<RestartTVUrl> for GetRestartTvUrlRequest.getResponseType, which
 * makes a fresh instance on each call and passes itself as the request.
 */
package com.melvero.mca.gvpclient.f.c.epg;

import com.melvero.mca.gvpclient.model.RestartTVUrl;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class RestartTvUrlTypeRef extends TypeReference<GvpResponse<RestartTVUrl>> {
  final GetRestartTvUrlRequest request;

  RestartTvUrlTypeRef(GetRestartTvUrlRequest request) {
    this.request = request;
  }
}
