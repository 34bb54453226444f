package com.telvinex.OSMPPlayer;

/*
 * Stand-in for the native player SDK's HTTP download failure (com.telvinex.OSMPPlayer, not in the
 * tree), carried by VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL.
 */
public interface VOOSMPHTTPDownloadFailure {

    String getURL();

    VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON getReason();

    /** The server's status line or the connection error text. */
    String getResponse();

    enum VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON {
        VO_OSMP_HTTP_CONNECT_FAILED(0),
        VO_OSMP_HTTP_INVALID_RESPONSE(1),
        VO_OSMP_HTTP_CLIENT_ERROR(2),
        VO_OSMP_HTTP_SERVER_ERROR(3);

        private final int value;

        VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON valueOf(int value) {
            for (VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON reason : values()) {
                if (reason.value == value) {
                    return reason;
                }
            }
            return VO_OSMP_HTTP_INVALID_RESPONSE;
        }
    }
}
