package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSChunkInfo (com.telvinex.OSMPUtils.voOSChunkInfo, not in the tree): a media chunk of an adaptive stream.
 */
public interface voOSChunkInfo {
    int Type();

    String RootUrl();

    String Url();

    long StartTime();

    long Duration();

    long TimeScale();

    ErrorType ErrorType();

    int ErrorCode();

    long ChunkID();

    long DownloadTime();

    long DownloadSize();

    int Bitrate();

    enum ErrorType {
        NONE(0),
        DOWNLOAD(1),
        PARSE(2),
        DRM(3);

        private final int value;

        ErrorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ErrorType valueOf(int value) {
            for (ErrorType e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return values()[0];
        }
    }
}
