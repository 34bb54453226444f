package com.telvinex.VOOSMPStreamingDownloader;

import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_DOWNLOADER_STATE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

/*
 * Stand-in for the native player SDK's streaming downloader API (com.telvinex.VOOSMPStreamingDownloader,
 * not in the tree): open a stream's manifest, list and choose its tracks, download them into a folder
 * for offline play, pause, resume, stop, and delete what was downloaded. Only the members the app calls.
 */
public interface VOOSMPStreamingDownloader {
    VO_OSMP_RETURN_CODE init(VOOSMPStreamingDownloaderListener listener, VOOSMPStreamingDownloaderInitParam initParam);

    /** Names the DRM plug-in library and its entry point. */
    void setDRMLibrary(String libraryName, String apiName);

    VO_OSMP_RETURN_CODE open(String url, int flag, String downloadSavedPath);

    VO_OSMP_RETURN_CODE open(String url, int flag, String downloadSavedPath, VOOSMPStreamingDownloaderOpenParam param);

    VO_OSMP_RETURN_CODE start();

    VO_OSMP_RETURN_CODE stop();

    VO_OSMP_RETURN_CODE pause();

    VO_OSMP_RETURN_CODE resume();

    VO_OSMP_RETURN_CODE close();

    VO_OSMP_RETURN_CODE destroy();

    VO_OSMP_RETURN_CODE deleteContent(String localManifestPath);

    VO_OSMP_DOWNLOADER_STATE getCurrentState();

    VOOSMPStreamingDownloaderProgressInfo getDuration();

    int getVideoCount();

    int getAudioCount();

    int getSubtitleCount();

    boolean isAudioAvailable(int index);

    boolean isSubtitleAvailable(int index);

    VOOSMPAssetProperty getVideoProperty(int index);

    VOOSMPAssetProperty getAudioProperty(int index);

    VOOSMPAssetProperty getSubtitleProperty(int index);

    VO_OSMP_RETURN_CODE selectVideo(int index);

    VO_OSMP_RETURN_CODE selectAudio(int index);

    VO_OSMP_RETURN_CODE selectSubtitle(int index);

    VO_OSMP_RETURN_CODE commitSelection();
}
