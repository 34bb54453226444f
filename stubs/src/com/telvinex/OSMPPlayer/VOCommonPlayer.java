package com.telvinex.OSMPPlayer;

import android.view.View;

import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetIndex;
import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

/*
 * Stand-in for the native player SDK's player interface (com.telvinex.OSMPPlayer, not in the
 * tree): the members the app calls. Positions and durations are in milliseconds; on a live stream
 * positions are offsets from the live edge (0 = live, negative = behind).
 */
public interface VOCommonPlayer {

    VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param);

    VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener);

    VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag, VOOSMPType.VO_OSMP_SRC_FORMAT format,
            VOOSMPOpenParam openParam);

    VO_OSMP_RETURN_CODE close();

    VO_OSMP_RETURN_CODE start();

    VO_OSMP_RETURN_CODE pause();

    VO_OSMP_RETURN_CODE stop();

    VO_OSMP_RETURN_CODE destroy();

    VO_OSMP_RETURN_CODE suspend(boolean keepAudio);

    VO_OSMP_RETURN_CODE resume(View view);

    boolean canBePaused();

    long setPosition(long position);

    long getPosition();

    long getDuration();

    long getMinPosition();

    boolean isLiveStreaming();

    VOOSMPType.VO_OSMP_STATUS getPlayerStatus();

    VO_OSMP_RETURN_CODE setView(View view);

    VO_OSMP_RETURN_CODE setViewSize(int width, int height);

    VO_OSMP_RETURN_CODE setSurfaceChangeFinished();

    VO_OSMP_RETURN_CODE setInitialBufferingTime(int time);

    VO_OSMP_RETURN_CODE setMaxBufferingTime(int time);

    VO_OSMP_RETURN_CODE setPlaybackBufferingTime(int time);

    int getValidBufferDuration();

    int getVideoCount();

    int getAudioCount();

    int getSubtitleCount();

    VOOSMPAssetProperty getVideoProperty(int index);

    VOOSMPAssetProperty getAudioProperty(int index);

    VOOSMPAssetProperty getSubtitleProperty(int index);

    VO_OSMP_RETURN_CODE selectVideo(int index);

    VO_OSMP_RETURN_CODE selectAudio(int index);

    VO_OSMP_RETURN_CODE selectSubtitle(int index);

    VO_OSMP_RETURN_CODE commitSelection();

    VOOSMPAssetIndex getCurrentSelection();

    VOOSMPAssetIndex getPlayingAsset();

    VO_OSMP_RETURN_CODE enableSubtitle(boolean enable);

    VO_OSMP_RETURN_CODE setSubtitlePath(String path);

    VO_OSMP_RETURN_CODE setSubtitleBoundingBox(int top, int left, int bottom, int right);

    VO_OSMP_RETURN_CODE setSubtitleGravity(VOOSMPType.VO_OSMP_HORIZONTAL horizontal, VOOSMPType.VO_OSMP_VERTICAL vertical);

    VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int scale);

    VO_OSMP_RETURN_CODE setDefaultAudioLanguage(String language);

    VO_OSMP_RETURN_CODE setDRMLibrary(String libraryName, String apiName);

    VO_OSMP_RETURN_CODE setLicenseContent(byte[] data);

    VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path);

    VO_OSMP_RETURN_CODE setSmoothBAWhiteListFile(String path);

    VO_OSMP_RETURN_CODE addConfiguration(String json);

    String getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE module);

    int[] getVideoDecodingBitrate();
}
