/*
 * Holds one log record in LogEvent's public fields: level, timestamp, tag, message and an optional
 * throwable.
 */
package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Marker interface to be implemented and used for logging purposes only.
 *
 */
public interface LogCallback {

	public static class LogEvent {

		public LogLevel mLogLevel;
		public long mTimestamp;
		public String mLogMessage;
		public String mTag;
		public Throwable mThrowable;

		public LogEvent() {

		}

		/**
		 * Overwrites every field, so one instance can be refilled for each message.
		 */
		public void initialize(LogLevel logLevel, long timestamp, String tag, String message, Throwable throwable) {

			mLogLevel = logLevel;
			mTimestamp = timestamp;
			mLogMessage = message;
			mTag = tag;
			mThrowable = throwable;
		}
	}
}
