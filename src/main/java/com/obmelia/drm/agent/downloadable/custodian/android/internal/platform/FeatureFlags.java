/*
 * Keeps process-wide switches in public static mutable fields: two global booleans and a
 * UUID-to-Boolean map, read through static getters, where a UUID missing from the map counts as
 * disabled.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds global feature flags and per-UUID flags.
 */
public final class FeatureFlags {

  public static boolean enabled = false;
  public static boolean trusted = false;
  public static Map<UUID, Boolean> uuidFlags = new HashMap<UUID, Boolean>();

  public static boolean getEnabled() {
    return enabled;
  }

  public static boolean getTrusted() {
    return trusted;
  }

  /**
   * Returns false when the map is empty or does not contain the UUID.
   */
  public static boolean isUuidEnabled(UUID uuid) {
    //default to false
    boolean result = false;
    if (uuidFlags.containsKey(uuid)) {
      result = uuidFlags.get(uuid);
    }
    return result;
  }

}
