/*
 * Supplies GvpResponse<Boolean> as the Type that ManageUserInterestsRequest.getResponseType hands
 * over for deserializing its reply.
 */
package com.melvero.mca.gvpclient.f.c.interests;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ManageUserInterestsTypeRef extends TypeReference<GvpResponse<Boolean>> { final ManageUserInterestsRequest request; ManageUserInterestsTypeRef(ManageUserInterestsRequest request) { this.request = request; } }
