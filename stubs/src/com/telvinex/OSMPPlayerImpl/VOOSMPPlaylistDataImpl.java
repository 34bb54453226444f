package com.telvinex.OSMPPlayerImpl;

/*
 * Stand-in for the native player SDK's VOOSMPPlaylistDataImpl (com.telvinex.OSMPPlayerImpl.VOOSMPPlaylistDataImpl, not in the tree): a downloaded playlist handed to the app.
 */
public class VOOSMPPlaylistDataImpl {
    private final String rootUrl;
    private final String url;
    private final String newUrl;
    private final byte[] data;
    private final int dataSize;
    private final int playlistType;
    private final int errorType;
    private final int errorCode;

    public VOOSMPPlaylistDataImpl(String rootUrl, String url, String newUrl, byte[] data, int dataSize,
            int playlistType, int errorType, int errorCode) {
        this.rootUrl = rootUrl;
        this.url = url;
        this.newUrl = newUrl;
        this.data = data;
        this.dataSize = dataSize;
        this.playlistType = playlistType;
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public String getRootURL() { return rootUrl; }
    public String getURL() { return url; }
    public String getNewURL() { return newUrl; }
    public byte[] getData() { return data; }
    public int getDataSize() { return dataSize; }
    public int getPlaylistType() { return playlistType; }
    public int getErrorType() { return errorType; }
    public int getErrorCode() { return errorCode; }
}
