package com.telvinex.OSMPUtils;

import android.os.Parcel;

/*
 * Stand-in for the native player SDK's voOSPlaylistDataImpl (com.telvinex.OSMPUtils.voOSPlaylistDataImpl, not in the tree): a downloaded playlist, read from a native parcel.
 */
public class voOSPlaylistDataImpl {
    private String rootUrl;
    private String url;
    private String newUrl;
    private byte[] data;
    private int dataSize;
    private int playlistType;
    private int errorType;
    private int errorCode;

    public void parse(Parcel parcel) {
        rootUrl = parcel.readString();
        url = parcel.readString();
        newUrl = parcel.readString();
        dataSize = parcel.readInt();
        data = new byte[Math.max(dataSize, 0)];
        parcel.readByteArray(data);
        playlistType = parcel.readInt();
        errorType = parcel.readInt();
        errorCode = parcel.readInt();
    }

    public String getSZRootUrl() { return rootUrl; }

    public String getSZUrl() { return url; }

    public String getSZNewUrl() { return newUrl; }

    public byte[] getData() { return data; }

    public int getDataSize() { return dataSize; }

    public PlaylistType getPlaylistType() { return PlaylistType.valueOf(playlistType); }

    public voOSChunkInfo.ErrorType getErrorType() { return voOSChunkInfo.ErrorType.valueOf(errorType); }

    public int getErrorCode() { return errorCode; }

    public enum PlaylistType {
        MASTER(0),
        MEDIA(1);

        private final int value;

        PlaylistType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PlaylistType valueOf(int value) {
            for (PlaylistType e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return values()[0];
        }
    }
}
