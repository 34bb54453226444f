package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import com.obmelia.drm.agent.downloadable.custodian.android.LogLevel;

/**
 * The agent's Java-side log settings: the level and the asynchronous logger that log lines go to.
 */
public final class LoggingConfig {
    /**
     * volatile, so a level or logger set on one thread is seen by callers on others.
     */
    private static volatile LogLevel level = LogLevel.NONE;
    private static volatile AsyncLogger callback;

    private LoggingConfig() {
    }

    public static void setLevel(LogLevel logLevel) {
        // Null falls back to NONE, so level is never null and compareTo below cannot throw.
        level = logLevel == null ? LogLevel.NONE : logLevel;
    }

    public static LogLevel getLevel() {
        return level;
    }

    public static void setCallback(AsyncLogger logger) {
        callback = logger;
    }

    public static boolean isDebugEnabled() {
        // True for DEBUG and VERBOSE only.
        return level.compareTo(LogLevel.DEBUG) >= 0;
    }

    /** Queues a line on the logger when the level allows it. */
    public static void log(LogLevel lineLevel, String tag, String message) {
        // Read once, so a concurrent setCallback(null) cannot take effect between the check and
        // the call.
        AsyncLogger logger = callback;
        // A line passes when it is no more verbose than level, e.g. WARNING under INFO.
        if (logger != null && lineLevel != LogLevel.NONE && lineLevel.compareTo(level) <= 0) {
            logger.log(lineLevel, tag, message);
        }
    }
}
