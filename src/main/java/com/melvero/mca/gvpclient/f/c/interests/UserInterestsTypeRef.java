/*
 * Captures the same nested GvpResponse<List<Interest>> Type as the instance-interests reference,
 * but is built for and holds a GetUserInterestsRequest.
 */
package com.melvero.mca.gvpclient.f.c.interests;

import com.melvero.mca.gvpclient.model.Interest;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class UserInterestsTypeRef extends TypeReference<GvpResponse<List<Interest>>> { final GetUserInterestsRequest request; UserInterestsTypeRef(GetUserInterestsRequest request) { this.request = request; } }
