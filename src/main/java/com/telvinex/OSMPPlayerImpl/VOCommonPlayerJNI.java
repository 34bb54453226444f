/*
 * Java side of the native player library. The static loadJNI loads the shared library once per
 * process and records success in mJNILoaded. Each instance then exposes the native calls declared
 * below to its owning VOCommonPlayerImpl. The native layer keeps its state behind nativeContext_,
 * which Java only reads to report availability. osmpCallBack forwards events to the owner until
 * destroy() clears that reference. setSubtitlePath is the one helper that combines native calls:
 * it first passes a temporary-file directory and then the subtitle path, both through
 * nativeSetParam.
 */
package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPUtils.voLoadJNI;
import com.telvinex.OSMPUtils.voLog;

import java.io.File;
import java.io.IOException;

public class VOCommonPlayerJNI {

	private static final String TAG = "@@@VOCommonPlayerJNI";
	private static final String LIB_NAME = "voOSPlayer";
	/**
	 * Static and shared by every instance, so once one load succeeds, later loadJNI calls return
	 * true without loading again.
	 */
	public static boolean mJNILoaded = false;
	private VOCommonPlayerImpl mPlayerImpl = null;

	/**
	 * The Java code here never writes this field; it stays 0 unless set from outside the Java
	 * methods shown, and isAvailable treats any non-zero value as a live native context.
	 */
	private long nativeContext_ = 0; // accessed by native methods
	
	public VOCommonPlayerJNI(VOCommonPlayerImpl voplayer) {
		mPlayerImpl = voplayer;
	}

	/**
	 * Only drops the reference to the owning player; it does not call nativeDestroy, so native
	 * resources are released separately. After this, osmpCallBack would throw
	 * NullPointerException.
	 */
	public void destroy() {
		mPlayerImpl = null;
	}

	public boolean isAvailable() {
		return 0 != nativeContext_;
	}

	/**
	 * Passes the event id, both numeric parameters and the description object through unchanged to
	 * the owner.
	 */
	private void osmpCallBack(int EventID, long param1, long param2, Object Description) {
		mPlayerImpl.onVOEventInternal(EventID, param1, param2, Description);
	}

	/**
	 * Returns a fixed error code without touching native code when the library is not loaded.
	 * Otherwise it returns nativeSetParam's result for the path. strSubtitle must be non-null,
	 * because toLowerCase is called on it before the length check.
	 */
	public int setSubtitlePath(String strSubtitle){
		if(false == mJNILoaded)
			return -2147483633;
		
		String strSubtitleLowerCase = strSubtitle.toLowerCase();
		int len = strSubtitle.length();

        // An empty path returns 0 and skips both native calls.
        if (len <= 0)
			return 0;
		else if (strSubtitleLowerCase.startsWith("file:///")) {
			strSubtitle = strSubtitle.substring(7);
		}

        // Creates a real temp file only to learn the temp directory and passes that directory to
        // the native layer first. deleteOnExit removes the file when the JVM exits.
        try {
            File subtitle = File.createTempFile("subtitle_downloaded", ".sdld");
            subtitle.deleteOnExit();
            int ghost = 0;
            String tmp = subtitle.getPath();

            ghost = tmp.lastIndexOf("/");

            // Cuts at the last '/', so "/tmp/subtitle_downloaded123.sdld" gives "/tmp". If the
            // only slash is at index 0, or there is none, the full path is kept.
            if (ghost > 0)
                tmp = tmp.substring(0, ghost);

            nativeSetParam(110L, tmp);

        } catch (IOException e) {
            // A failed temp file is only printed. The directory step is skipped, and the subtitle
            // path below is still sent.
            e.printStackTrace();
        }
        return nativeSetParam(111L, strSubtitle);
    }
	
	/**
	 * Converts the subtype enum to its int value, so eSubType must be non-null. The three objects
	 * go to the native layer as given.
	 */
	public int reportAnalyticsData(VOOSAnalytics.VOAC_EVENT_SUBTYPE eSubType, Object param1,Object param2,Object param3)
	{
		return native_Analytics_Report(eSubType.getValue(),param1,param2,param3);	
	}

	/**
	 * Tries loadOneLibInPath with the given path first. Only if that fails does it try
	 * loadProductLib with the fixed library name, and it logs an error when both fail. The result
	 * is cached in mJNILoaded.
	 */
	public static boolean loadJNI( String strPath)
	{
		if(mJNILoaded)
			return mJNILoaded;

		mJNILoaded = voLoadJNI.loadOneLibInPath(strPath);

		if(mJNILoaded)
			return mJNILoaded;

		mJNILoaded = voLoadJNI.loadProductLib(strPath, LIB_NAME);
		if(!mJNILoaded)
			voLog.e(TAG, "Fail to load JNI library");

		return mJNILoaded;
	}
	
	/**
	 * Native declarations start here. They only link once loadJNI has succeeded, and calling any
	 * of them earlier throws UnsatisfiedLinkError. Most return an int status code from the native
	 * layer.
	 */
	protected native int native_Analytics_Report(int Subtype, Object param1, Object param2, Object param3);
	
	protected native int nativeAddAnalyticsInfo(String key, String value);

	protected native int nativeAddConfiguration(String strConfig);

	protected native boolean nativeCanPlayIframeOnly();

	protected native int nativeClearSelection();

	protected native int nativeClose();

	protected native int nativeCommitSelection();

	protected native int nativeDestroy();

	protected native int nativeDisableClientDVR();
	
	protected native int nativeEnableAnalytics(int enable);

	protected native int nativeEnableAnalyticsAgent(boolean enable);

	protected native int nativeEnableAnalyticsDisplay(int enable);

	protected native int nativeEnableAnalyticsExportEvent();

	protected native int nativeEnableAnalyticsFoundation(boolean enable);

	protected native int nativeEnableAntiMirror(boolean enable);

	protected native int nativeEnableAudioDecoderLibrary(int dec, boolean enable);

	protected native int nativeEnableAudioEffect(boolean enable);

	protected native int nativeEnableAudioStream(boolean enable);

	protected native int nativeEnableCPUAdaptation(boolean enable);

	protected native int nativeEnableCardBoardVideo(boolean enable);

	protected native int nativeEnableClientDVR(long start, long end);

	protected native int nativeEnableCubemapVideo(boolean enable);

	protected native int nativeEnableDRMOfflineMode(boolean enable);

	protected native int nativeEnableDeblock(boolean enable);

	protected native int nativeEnableDolbyLibrary(boolean enable);

	protected native int nativeEnableHTTPGzipRequest(boolean enable);

	protected native int nativeEnableLiveStreamingDVRPosition(boolean enable);

	protected native int nativeEnableLowLatencyVideo(boolean enable);

	protected native int nativeEnablePCMOutput(boolean enable);

	protected native int nativeEnableRTSPOverHTTP(boolean enable);

	protected native int nativeEnableSEI(int nType);

	protected native int nativeEnableSphericalVideo(boolean enable);

	protected native int nativeEnableSubtitle(boolean enable);

	protected native int nativeEnableSubtitleAutoAdjustment(boolean enable);

	protected native int nativeEnableVideoStream(boolean enable);

	protected native Object nativeGetAnalytics(Object key);

	protected native String nativeGetAnalyticsExportPacket();

	protected native float nativeGetAnalyticsFPS();

	protected native int nativeGetAudioCount();

	protected native Object nativeGetAudioProperty(int audioIndex);

	protected native Object nativeGetCurrentSelection();

	protected native String nativeGetDRMUniqueIdentifier();

	protected native int nativeGetDownloadStatus(int nSourceIndex);

	protected native long nativeGetDuration();

	protected native long nativeGetMaxCPUFrequency();

	protected native long nativeGetMaxPosition();

	protected native long nativeGetMinPosition();

	protected native int nativeGetNumberOfCores();

	/**
	 * Generic getter and setter keyed by a numeric id. setSubtitlePath uses nativeSetParam with
	 * ids 110 and 111, in that order.
	 */
	protected native Object nativeGetParam(long id, Object param);

	protected native int nativeGetPlayerState();

	protected native int nativeGetPlayerStatus();

	protected native Object nativeGetPlayingAsset();

	protected native long nativeGetPosition();

	protected native Object nativeGetRTSPStatistics();

	protected native Object nativeGetSEIInfo(long id, int nType);

	protected native int nativeGetSubtitleCount();

	protected native Object nativeGetSubtitleProperty(int subtitleIndex);

	protected native long nativeGetUTCPosition();

	protected native int nativeGetValidBufferDuration();

	protected native String nativeGetVersion(int nType);

	protected native int nativeGetVideoCount();

	protected native Object nativeGetVideoProperty(int videoIndex);

	protected native boolean nativeHasNeon();

	/**
	 * Takes flags and an opaque parameter object whose type is decided on the native side.
	 */
	protected native int nativeInit(int nFlags, Object pParam);

	protected native boolean nativeIsAudioAvailable(int audioIndex);

	protected native boolean nativeIsLiveStreaming();

	protected native boolean nativeIsOutputControlActive(int nType);

	protected native boolean nativeIsOutputControlEnforce(int nType);

	protected native boolean nativeIsSubtitleAvailable(int subtitleIndex);

	protected native boolean nativeIsThumbnailAvailable();

	protected native boolean nativeIsVideoAvailable(int videoIndex);

	protected native int nativeMute();

	protected native void nativeOnLog(int level, String tag, String info);

	/**
	 * Besides the source string, takes flags and a type, plus two opaque objects for DRM and
	 * library options.
	 */
	protected native int nativeOpen(String src, int flags, int nType, Object pSrcDRM, Object pLibOp);

	protected native int nativeOpenSource(long nSourceId, int nFlags);

	protected native int nativePause();

	protected native int nativePreloadSource();

	protected native int nativePrepare(String src, Object pParam);

	protected native int nativePreviewSubtitle(String url, Object pLibOp);

	protected native int nativeRequestThumbnails(long start, long end, int count, long flags);

	protected native int nativeResetSubtitleParameter();

	protected native int nativeResume();

	protected native int nativeSelectAudio(int audioIndex);

	protected native int nativeSelectSubtitle(int subtitleIndex);

	protected native int nativeSelectVideo(int videoIndex);

	protected native int nativeSetAnalyticsAgentAppID(String strId);

	protected native int nativeSetAnalyticsAgentCUID(String strCUID);

	protected native int nativeSetAnalyticsDisplayType(int mode);

	protected native int nativeSetAnalyticsFoundationCUID(String strCUID);

	protected native int nativeSetAudioEffectEndpointType(int nType);

	protected native int nativeSetAudioPlaybackSpeed(float ratio);

	protected native int nativeSetBitrateThreshold(int nMin, int nMax);

	protected native int nativeSetDRMFilePath(String engineFilePath);

	protected native int nativeSetDRMLibrary(String strDRMModuleFileName, String strDRMAPIPrefix);

	protected native int nativeSetDRMUniqueIdentifier(String strUniqueID);

	protected native int nativeSetDRMVerificationInfo(Object pVerificationInfo);

	protected native int nativeSetDeviceCapabilityByFile(String strPath);

	protected native int nativeSetHDCPPolicy(int policy);

	protected native int nativeSetHTTPHeader(String key, String value);

	protected native int nativeSetHTTPProxy(Object info);

	protected native int nativeSetHTTPRetryTimeout(int timeout);

	protected native int nativeSetHTTPVerificationInfo(Object info);

	protected native int nativeSetHWDecoderMaxResolution(int width, int height);

	protected native int nativeSetInitialBitrate(int nBitrate);

	protected native int nativeSetInitialBufferingTime(int timeMs);

	/**
	 * The license can be passed either as raw bytes here or as a file path through
	 * nativeSetLicenseFilePath.
	 */
	protected native int nativeSetLicenseContent(byte[] licenseContent);

	protected native int nativeSetLicenseFilePath(String filePath);

	protected native int nativeSetMaxBufferingTime(int timeMs);

	/**
	 * Unlike most setters, the position setters here and at nativeSetPosition and
	 * nativeSetUTCPosition return a long rather than an int status. Times are in milliseconds.
	 */
	protected native long nativeSetMaxPosition(long timeMs);

	protected native long nativeSetMinPosition(long timeMs);

	protected native int nativeSetPDConnectionRetryCount(int nTimes);

	protected native int nativeSetParam(long id, Object param);

	protected native int nativeSetPlayIFrameOnly(boolean isPlay, float fFactor);

	protected native int nativeSetPlaybackBufferingTime(int timeMs);

	protected native long nativeSetPosition(long timeMs);

	protected native int nativeSetPreAgreedLicense(String uuid);

	protected native int nativeSetPreference(int preference);

	protected native int nativeSetPresentationDelay(int delay);

	protected native int nativeSetRTSPConnectionPort(Object pParam);

	protected native int nativeSetRTSPConnectionTimeout(int timeout);

	protected native int nativeSetRTSPConnectionType(int nType);

	protected native int nativeSetRTSPMaxSocketErrorCount(int count);

	protected native int nativeSetRTSPOverHTTPConnectionPort(int port);

	protected native int nativeSetSegmentDownloadRetryCount(int count);

	protected native int nativeSetSphericalVideoView(float heading, float pitch, float roll);

	protected native int nativeSetSubtitleBoundingBox(int left, int top, int width, int height);

	protected native int nativeSetSubtitleFontBackgroundColor(int nColor);

	protected native int nativeSetSubtitleFontBackgroundOpacity(int nOpacity);

	protected native int nativeSetSubtitleFontColor(int nColor);

	protected native int nativeSetSubtitleFontEdgeColor(int nColor);

	protected native int nativeSetSubtitleFontEdgeOpacity(int nOpacity);

	protected native int nativeSetSubtitleFontEdgeType(int nType);

	protected native int nativeSetSubtitleFontItalic(boolean isItalic);

	protected native int nativeSetSubtitleFontName(String strName);

	protected native int nativeSetSubtitleFontOpacity(int nOpacity);

	protected native int nativeSetSubtitleFontSizeScale(int nSize);

	protected native int nativeSetSubtitleFontUnderline(boolean isUnderline);

	protected native int nativeSetSubtitleGravity(int nVertical, int nHorizontal);

	protected native int nativeSetSubtitleImageSizeScale(int nSize);

	protected native int nativeSetSubtitleTrim(String strTrim);

	protected native int nativeSetSubtitleWindowBackgroundColor(int nColor);

	protected native int nativeSetSubtitleWindowBackgroundOpacity(int nOpacity);

	protected native int nativeSetThumbnailMaxHeight(int height);

	protected native int nativeSetThumbnailURI(String uri);

	protected native int nativeSetURLQueryString(String url);

	protected native long nativeSetUTCPosition(long timeMs);

	protected native int nativeSetView(Object view);

	protected native int nativeSetViewSize(int width, int height);

	/**
	 * The rect array goes with the zoom mode. Its expected length is defined on the native side.
	 */
	protected native int nativeSetZoomMode(int mode, int[] rect);

	protected native int nativeStSubtitleFontBold(boolean isBold);

	protected native int nativeStart();

	protected native int nativeStartAnalyticsNotification(int notifyOption, Object listener);

	protected native int nativeStartSEINotification(int nType);

	protected native int nativeStop();

	protected native int nativeStopAnalyticsNotification();

	protected native int nativeStopSEINotification();

	/**
	 * Takes a single flag that selects what the call does, instead of a separate resume method.
	 */
	protected native int nativeSuspend(boolean bSet);

	protected native int nativeUnmute();

	/**
	 * Replaces the URL of the current source. The other source entry points are nativeOpen,
	 * nativePrepare and nativeOpenSource.
	 */
	protected native int nativeUpdateSourceURL(String strNewURL);

}
