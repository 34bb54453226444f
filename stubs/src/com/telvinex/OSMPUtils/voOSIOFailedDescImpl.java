package com.telvinex.OSMPUtils;

import android.os.Parcel;

/*
 * Stand-in for the native player SDK's voOSIOFailedDescImpl (com.telvinex.OSMPUtils.voOSIOFailedDescImpl, not in the tree): an I/O failure, read from a native parcel.
 */
public class voOSIOFailedDescImpl implements voOSIOFailedDesc {
    private String url;
    private int reason;
    private String response;
    private String responsePayload;

    public void parse(Parcel parcel) {
        parcel.setDataPosition(0);
        url = parcel.readString();
        reason = parcel.readInt();
        response = parcel.readString();
        responsePayload = parcel.readString();
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public VOOSMP_SRC_IO_DOWNLOAD_FAIL_REASON getReason() {
        for (VOOSMP_SRC_IO_DOWNLOAD_FAIL_REASON r : VOOSMP_SRC_IO_DOWNLOAD_FAIL_REASON.values()) {
            if (r.getValue() == reason) {
                return r;
            }
        }
        return VOOSMP_SRC_IO_DOWNLOAD_FAIL_REASON.VOOSMP_SRC_HTTP_CONNECT_FAILED;
    }

    @Override
    public String getResponse() {
        return response;
    }

    public String getResponsePayload() {
        return responsePayload;
    }
}
