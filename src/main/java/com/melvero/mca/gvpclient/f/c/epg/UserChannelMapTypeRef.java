/*
 * Lets GetUserChannelMapRequest.getResponseType obtain GvpResponse<ChannelUserMap> as a Type;
 * Jackson recovers it from the type argument declared here.
 */
package com.melvero.mca.gvpclient.f.c.epg;

import com.melvero.mca.gvpclient.model.ChannelUserMap;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class UserChannelMapTypeRef extends TypeReference<GvpResponse<ChannelUserMap>> {
  final GetUserChannelMapRequest request;

  UserChannelMapTypeRef(GetUserChannelMapRequest request) {
    this.request = request;
  }
}
