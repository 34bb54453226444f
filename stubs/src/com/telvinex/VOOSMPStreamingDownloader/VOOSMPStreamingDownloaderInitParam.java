package com.telvinex.VOOSMPStreamingDownloader;

/*
 * Stand-in for the native player SDK's downloader init parameters (not in the tree).
 */
public class VOOSMPStreamingDownloaderInitParam {
    private Object context;
    private String libraryPath;

    public void setContext(Object context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    public void setLibraryPath(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    public String getLibraryPath() {
        return libraryPath;
    }
}
