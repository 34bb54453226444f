package com.obmelia.drm.agent.downloadable.custodian.android.internal.storage;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * Reads the key status map of a platform DRM session (MediaDrm.queryKeyStatus): keys are usable
 * while playback is allowed and the licence duration (seconds) has not run out.
 */
final class KeyStatusEvaluator {
    private static final String PLAY_ALLOWED = "PlayAllowed";
    private static final String LICENSE_DURATION_REMAINING = "LicenseDurationRemaining";

    private KeyStatusEvaluator() {
    }

    static boolean checkStatus(UUID drmUuid, Map<String, String> keyStatus) {
        if (keyStatus == null || keyStatus.isEmpty()) {
            return false;
        }
        // A missing PlayAllowed key does not block; a present one must equal True, ignoring case.
        if (keyStatus.containsKey(PLAY_ALLOWED) && !"True".equalsIgnoreCase(keyStatus.get(PLAY_ALLOWED))) {
            return false;
        }
        long remaining = remainingSeconds(keyStatus);
        // Only exactly 0 seconds left means expired; missing, unparsable or negative durations
        // count as usable.
        return remaining != 0;
    }

    /** Sets VALID or EXPIRED and the end time from the remaining duration (a negative one means unlimited). */
    static void checkStatus(UUID drmUuid, Map<String, String> keyStatus, ContentInfo info) {
        // A null or empty map leaves info untouched, whereas the boolean form reports false.
        if (keyStatus == null || keyStatus.isEmpty()) {
            return;
        }
        long remaining = remainingSeconds(keyStatus);
        if (checkStatus(drmUuid, keyStatus)) {
            info.mRightsStatus = RightsStatus.VALID;
            if (remaining > 0) {
                // Example: 3600 seconds remaining sets the end one hour from now; an unlimited
                // duration leaves the end time as it was.
                info.mRightsEndTime = new Date(System.currentTimeMillis() + remaining * 1000L);
            }
        } else {
            info.mRightsStatus = RightsStatus.EXPIRED;
        }
    }

    private static long remainingSeconds(Map<String, String> keyStatus) {
        String value = keyStatus.get(LICENSE_DURATION_REMAINING);
        if (value == null) {
            // -1 is treated as no limit, and an unparsable value is handled the same way.
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
