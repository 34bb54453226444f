/*
 * Holds player settings as static fields, so every caller in the process reads and writes one
 * shared copy, without synchronization, until the process ends. The setters for the integer counts
 * and for the clock rate ignore negative input and keep the previous value, while the millisecond
 * and position setters accept anything. The DRM issuer address prefers the backend configuration
 * and falls back to the built-in default.
 */
package com.melvero.mca.go.player.config;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.model.LiveVodMode;

public final class PlayerConfig
{
	private static int retryCount = 10;
	private static int bufferSeconds = 60;
	private static int segmentCount = 5;
	private static long clockRate = 90000;
	private static int threadCount = 7;
	private static LiveVodMode contentType = LiveVodMode.VOD_AND_LIVE;
	private static String lastPlayedUrl = null;
	private static int selectedTrack = -1;
    private static long startPosition = 0;
    private static long bufferedPosition = 0;
    private static long seekStepMillis = 2000;
    private static long rewindStepMillis = 2000;
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes; the license timeout uses the same default.
     */
    private static long maxBufferMillis = 5 * 60 * 1000;
    private static long licenseTimeoutMillis = 5 * 60 * 1000;
    private static String drmIssuerUrl = "https://license.drm.example/DashIssuer.aspx";


	public static final int getRetryCount()
	{
		return retryCount;
	}


	public static final void setRetryCount(int retryCount)
	{
		// A negative count is dropped silently: setRetryCount(-1) leaves the value at 10, while 0
		// is accepted.
		if(retryCount >= 0)
		{
			PlayerConfig.retryCount = retryCount;
		}
	}
	
	
	public static final int getBufferSeconds()
	{
		return bufferSeconds;
	}


	public static final void setBufferSeconds(int bufferSeconds)
	{
		if(bufferSeconds >= 0)
		{
			PlayerConfig.bufferSeconds = bufferSeconds;
		}
	}
	
	
	public static final int getThreadCount()
	{
		return threadCount;
	}

	
	public static final void setThreadCount(int threadCount)
	{
		if(threadCount >= 0)
		{
			PlayerConfig.threadCount = threadCount;
		}
	}
	
	public static final int getSegmentCount()
	{
		return segmentCount;
	}


	public static final void setSegmentCount(int segmentCount)
	{
		if(segmentCount >= 0)
		{
		  PlayerConfig.segmentCount = segmentCount;
		}
	}
	
	public static final long getClockRate()
	{
		return clockRate;
	}


	public static final void setClockRate(long clockRate)
	{
		// The clock rate follows the same rule: 0 is stored and a negative value is ignored.
		if(clockRate >= 0)
		{
		  PlayerConfig.clockRate = clockRate;
		}
	}


    public static final LiveVodMode getContentType()
    {
        return contentType;
    }

    public static final void setContentType(int contentTypeRaw)
    {
        // The raw integer is mapped through LiveVodMode.fromCode, and no range check happens here.
        contentType = LiveVodMode.fromCode(contentTypeRaw);
    }


    public static final String getLastPlayedUrl()
    {
        return lastPlayedUrl;
    }

    public static final int getSelectedTrack()
    {
        return selectedTrack;
    }


	public static final long getRewindStepMillis()
	{
		return rewindStepMillis;
	}


	public static final void setRewindStepMillis(long stepMillis)
	{
		// Unlike the count setters, this setter and the other millisecond and position setters
		// store any value, negatives included.
		rewindStepMillis = stepMillis;
	}


	public static final long getSeekStepMillis()
	{
		return seekStepMillis;
	}


	public static final void setSeekStepMillis(long stepMillis)
	{
		seekStepMillis = stepMillis;
	}


	public static final long getLicenseTimeoutMillis()
	{
		return licenseTimeoutMillis;
	}


	public static final void setLicenseTimeoutMillis(long timeOutMillis)
	{
		licenseTimeoutMillis = timeOutMillis;
	}


	public static final long getMaxBufferMillis()
	{
		return maxBufferMillis;
	}


	public static final void setMaxBufferMillis(long bufferMillis)
	{
		maxBufferMillis = bufferMillis;
	}


	public static final long getBufferedPosition()
	{
		return bufferedPosition;
	}


	public static final void setBufferedPosition(long position)
	{
		bufferedPosition = position;
	}


	public static final long getStartPosition()
	{
		return startPosition;
	}


	public static final void setStartPosition(long position) {
		startPosition = position;
	}

	/** The backend's key value global PLAYBACK DRM_ISSUER_URL; drmIssuerUrl when it names none. */
	public static final String getDrmIssuerUrl()
	{
		// The configuration is read on every call rather than cached here, and each level of the
		// path is null-checked before the fallback is used.
		KeyValues keyValues = GvpConfiguration.getKeyValues();
		return keyValues != null && keyValues.global != null && keyValues.global.playback != null
				&& keyValues.global.playback.drmIssuerUrl != null ? keyValues.global.playback.drmIssuerUrl : drmIssuerUrl;
	}
}
