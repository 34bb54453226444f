package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.LogLevel;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.AsyncLogger;

/**
 * Receives native log lines and queues them on the asynchronous logger.
 */
public class NativeLogCallback {
    private final AsyncLogger logger;

    public NativeLogCallback(AsyncLogger logger) {
        this.logger = logger;
    }

    /** Called from native code with the LogLevel ordinal. */
    public void log(int level, String tag, String message) {
        // An unknown level index throws here; the line is queued whatever LoggingConfig's level
        // is.
        logger.log(LogLevel.values()[level], tag, message);
    }
}
