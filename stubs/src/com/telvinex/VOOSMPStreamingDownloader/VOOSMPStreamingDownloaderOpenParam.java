package com.telvinex.VOOSMPStreamingDownloader;

import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;

/*
 * Stand-in for the native player SDK's downloader open parameters (not in the tree): the folder,
 * under the saved path, that the content goes to, and the DRM licence manager.
 */
public class VOOSMPStreamingDownloaderOpenParam {
    private String downloadDir;
    private VOOSMPDrmLicenseManager drmLicenseManager;

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDrmLicenseManager(VOOSMPDrmLicenseManager drmLicenseManager) {
        this.drmLicenseManager = drmLicenseManager;
    }

    public VOOSMPDrmLicenseManager getDrmLicenseManager() {
        return drmLicenseManager;
    }
}
