package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's I/O failure description (com.telvinex.OSMPUtils, not in
 * the tree).
 */
public interface voOSIOFailedDesc {

    String getURL();

    VOOSMP_SRC_IO_DOWNLOAD_FAIL_REASON getReason();

    String getResponse();

    enum VOOSMP_SRC_IO_DOWNLOAD_FAIL_REASON {
        VOOSMP_SRC_HTTP_CONNECT_FAILED(0),
        VOOSMP_SRC_HTTP_INVALID_RESPONSE(1),
        VOOSMP_SRC_HTTP_CLIENT_ERROR(2),
        VOOSMP_SRC_HTTP_SERVER_ERROR(3);

        private final int value;

        VOOSMP_SRC_IO_DOWNLOAD_FAIL_REASON(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
