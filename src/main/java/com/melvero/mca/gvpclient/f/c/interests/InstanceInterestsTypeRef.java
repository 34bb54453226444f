/*
 * Captures the nested generic GvpResponse<List<Interest>> for GetInstanceInterestsRequest; a plain
 * Class object could not express the List element type.
 */
package com.melvero.mca.gvpclient.f.c.interests;

import com.melvero.mca.gvpclient.model.Interest;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class InstanceInterestsTypeRef extends TypeReference<GvpResponse<List<Interest>>> { final GetInstanceInterestsRequest request; InstanceInterestsTypeRef(GetInstanceInterestsRequest request) { this.request = request; } }
