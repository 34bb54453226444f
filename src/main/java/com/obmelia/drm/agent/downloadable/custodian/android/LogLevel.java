package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Log levels of the agent, from none to the most verbose; ordinals go to native code.
 */
public enum LogLevel {
    /**
     * Declared from least to most verbose; LoggingConfig compares levels by this order.
     */
    NONE,
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    VERBOSE
}
