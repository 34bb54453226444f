/*
 * Decides which DRM technologies from a preference list can be used on this device, keeping the
 * list's order. load builds one DrmCapability per technology, checks platform support for the
 * native variants and applies the caller's CapabilityFilter. loadOrThrow demands that every
 * requested technology survive, while filter, when a native technology is present, keeps only the
 * earlier of each native and non-native pair. Support checks go through FeatureFlags when it is
 * enabled and trusted, and through MediaDrm otherwise.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import android.media.MediaDrm;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class DrmCapability {

    public static final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
    public static final UUID PLAYREADY_UUID = new UUID(-7348484286925749626L, -6083546864340672619L);

    /**
     * supported is the final verdict, usingNative marks the platform-backed variants, and
     * extractSchemeSpecificData is only set for those variants.
     */
    public DRMTechnology drmTechnology;
    public boolean supported;
    public boolean usingNative;
    public boolean extractSchemeSpecificData;
    @Override
    public final String toString() {

        return "DRMCapability{" +
                "_drmTechnology=" + drmTechnology +
                ", _supported=" + supported +
                ", _usingNative=" + usingNative +
                ", _extractSchemeSpecificData=" + extractSchemeSpecificData +
                '}';
    }

    /**
     * Builds on load rather than loadOrThrow, so it may return an empty or partial map.
     */
    public static Map<DRMTechnology, DrmCapability> filter(final List<DRMTechnology> drmPreference, final CapabilityFilter capabilityFilter) {

        final Map<DRMTechnology, DrmCapability> capabilities = load(drmPreference, capabilityFilter);

        if (!capabilities.isEmpty()) {

            // 2nd pass: if there is a clash between PlayReady, and PlayReadyNative (or
            // Widevine and WidevineNative), keep only the highest preference
            if (hasNative(capabilities)) {
                // Only do this 2nd pass if one of the supported capabilities is native
                if (capabilities.get(DRMTechnology.PLAYREADY_NATIVE) != null) {
                    // Positions follow preference order because load fills a LinkedHashMap, and an
                    // absent key gets Integer.MAX_VALUE. Example: [PLAYREADY_NATIVE, PLAYREADY]
                    // gives positions 0 and 1, so PLAYREADY is removed; [PLAYREADY,
                    // PLAYREADY_NATIVE] removes PLAYREADY_NATIVE; with PLAYREADY absent, the
                    // remove changes nothing.
                    final int indexPlayReady = positionOf(capabilities,
                            DRMTechnology.PLAYREADY_NATIVE);
                    final int indexPlayReadyNative = positionOf(capabilities, DRMTechnology.PLAYREADY);
                    capabilities.remove((indexPlayReady < indexPlayReadyNative) ? DRMTechnology.PLAYREADY : DRMTechnology.PLAYREADY_NATIVE);
                }
                if (capabilities.get(DRMTechnology.WIDEVINE_NATIVE) != null) {
                    // Same earlier-wins rule for the Widevine pair.
                    final int indexPlayReady = positionOf(capabilities, DRMTechnology.WIDEVINE_NATIVE);
                    final int indexPlayReadyNative = positionOf(capabilities, DRMTechnology.WIDEVINE);
                    capabilities.remove((indexPlayReady < indexPlayReadyNative) ? DRMTechnology.WIDEVINE : DRMTechnology.WIDEVINE_NATIVE);
                }
            }

        }

        return capabilities;

    }

    public static Map<DRMTechnology, DrmCapability> load(final List<DRMTechnology> drmPreference, final CapabilityFilter capabilityFilter) {
        // Both arguments are checked through Preconditions.check before any work is done.
        Preconditions.check(drmPreference != null && !drmPreference.isEmpty());
        Preconditions.check(capabilityFilter != null);

        // Insertion order keeps the preference order that filter relies on.
        final Map<DRMTechnology, DrmCapability> capabilities = new LinkedHashMap<>();

        for (final DRMTechnology drm : drmPreference) {

            final DrmCapability candidate = new DrmCapability();
            candidate.drmTechnology = drm;
            candidate.supported = false;
            candidate.usingNative = false;

            // Non-native technologies are marked supported without any platform check; native ones
            // depend on isSchemeSupported.
            switch (drm) {
                case WIDEVINE_NATIVE:
                    candidate.supported = isSchemeSupported(WIDEVINE_UUID);
                    candidate.usingNative = true;
                    candidate.extractSchemeSpecificData = isNativeSupported(WIDEVINE_UUID);
                    break;
                case PLAYREADY_NATIVE:
                    candidate.supported = isSchemeSupported(PLAYREADY_UUID);
                    candidate.usingNative = true;
                    candidate.extractSchemeSpecificData = isNativeSupported(PLAYREADY_UUID);
                    break;
                case PLAYREADY:
                    candidate.supported = true;
                    break;
                case WIDEVINE:
                    candidate.supported = true;
                    break;
                case HLS_AES_128_CBC:
                    candidate.supported = true;
                    break;
            }

            // HLS does not filter further
            if (drm != DRMTechnology.HLS_AES_128_CBC && candidate.supported && capabilityFilter != null)
                candidate.supported &= capabilityFilter == null ? true : capabilityFilter.accept(candidate);

            // A candidate is kept only if its platform check passed and, except for HLS, the
            // filter accepted it; a technology repeated in the list keeps the position of its
            // first entry.
            if (candidate.supported) {
                capabilities.put(drm, candidate);
            }
        }

        return capabilities;
    }

    public static Map<DRMTechnology, DrmCapability> loadOrThrow(final List<DRMTechnology> drmPreference, final CapabilityFilter capabilityFilter) {

        final Map<DRMTechnology, DrmCapability> capabilities = load(drmPreference, capabilityFilter);
        // An empty map fails first; otherwise any size difference means some requested
        // technologies were dropped, and those are found by removing the kept keys from the
        // requested set.
        if (capabilities.isEmpty()) {
            throw new CustodianException("No valid DRM system available after evaluation based on: " + drmPreference, CustodianError.NOT_IMPLEMENTED);

        } else if (capabilities.size() != drmPreference.size()) {

            // we may have a problem, the sizes do not match
            final Set<DRMTechnology> problems = new HashSet<>(drmPreference);
            problems.removeAll(capabilities.keySet());

            throw new CustodianException("One or more of the specified DRM system(s) are not supported by platform/software configuration: " + problems,
                    CustodianError.NOT_IMPLEMENTED);
        }

        return capabilities;
    }

    private static boolean isSchemeSupported(final UUID uuid) {
        // When flags are enabled and trusted, the FeatureFlags answer replaces the platform query
        // entirely; otherwise MediaDrm is asked, and only from SDK 18 on, where that API exists.
        if (FeatureFlags.getEnabled() && FeatureFlags.getTrusted()) {
            return FeatureFlags.isUuidEnabled(uuid);
        } else if (SystemUtils.sdkVersion >= 18)
            return MediaDrm.isCryptoSchemeSupported(uuid);
        else
            return false;
    }

    /**
     * Linear scan in the map's key order; a missing key gives Integer.MAX_VALUE, so it always
     * counts as later than any present one.
     */
    private static int positionOf(final Map<DRMTechnology, DrmCapability> dictionary, final DRMTechnology drm) {
        boolean found = false;
        int index = 0;
        for (final DRMTechnology candidate : dictionary.keySet()) {
            if (drm == candidate) {
                found = true;
                break;
            }
            ++index;
        }
        return (found) ? index : Integer.MAX_VALUE;
    }

    /**
     * True for Widevine below SDK 21 and for PlayReady on Amazon Fire TV devices; false in every
     * other case.
     */
    public static boolean isNativeSupported(final UUID schemeUUID) {
        return ((SystemUtils.sdkVersion < 21 && schemeUUID.equals(WIDEVINE_UUID))
                || (DeviceQuirks.isAmazonFireTv() && schemeUUID.equals(PLAYREADY_UUID)));
    }

    /**
     * Ordinals come out in the collection's iteration order, e.g. preference order for the key set
     * of a map from load.
     */
    public static int[] toOrdinals(final Collection<DRMTechnology> values) {
        final int[] ordinals = new int[values.size()];
        int index = 0;
        for (final DRMTechnology drm : values)
            ordinals[index++] = drm.ordinal();
        return ordinals;
    }

    /**
     * Only supported entries count, and a single native one is enough.
     */
    public static boolean hasNative(final Map<DRMTechnology, DrmCapability> capabilities) {
        boolean usingNative = false;
        for (final Map.Entry<DRMTechnology, DrmCapability> entry : capabilities.entrySet())
            if (entry.getValue().supported)
                usingNative |= entry.getValue().usingNative;
        return usingNative;
    }

    public interface CapabilityFilter {
        boolean accept(DrmCapability capability);
    }
}
