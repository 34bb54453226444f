/*
 * Gives GetEpgVersionRequest the reflective Type GvpResponse<Long>, which Jackson reads from this
 * subclass's generic superclass.
 */
package com.melvero.mca.gvpclient.f.c.epg;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class EpgVersionTypeRef extends TypeReference<GvpResponse<Long>> {
  final GetEpgVersionRequest request;

  EpgVersionTypeRef(GetEpgVersionRequest request) {
    this.request = request;
  }
}
