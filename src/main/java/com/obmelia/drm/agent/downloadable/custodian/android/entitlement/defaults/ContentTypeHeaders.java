/*
 * Header map preset with an octet-stream Content-Type for requests that send raw bytes.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults;

import java.util.HashMap;

final class ContentTypeHeaders extends HashMap<String, String> {
  ContentTypeHeaders() {
    put("Content-Type", "application/octet-stream");
  }
}
