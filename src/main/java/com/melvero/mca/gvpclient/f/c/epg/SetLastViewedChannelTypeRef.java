/*
 * Supplies GvpResponse<Boolean> as the deserialization Type for SetLastViewedChannelRequest,
 * captured through the TypeReference generic superclass.
 */
package com.melvero.mca.gvpclient.f.c.epg;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SetLastViewedChannelTypeRef extends TypeReference<GvpResponse<Boolean>> { final SetLastViewedChannelRequest request; SetLastViewedChannelTypeRef(SetLastViewedChannelRequest request) { this.request = request; } }
