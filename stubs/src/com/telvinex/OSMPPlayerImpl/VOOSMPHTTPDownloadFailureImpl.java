package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPPlayer.VOOSMPHTTPDownloadFailure;

/*
 * Stand-in for the native player SDK's VOOSMPHTTPDownloadFailureImpl (com.telvinex.OSMPPlayerImpl.VOOSMPHTTPDownloadFailureImpl, not in the tree): the download failure handed to the app.
 */
public class VOOSMPHTTPDownloadFailureImpl implements VOOSMPHTTPDownloadFailure {
    private final VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON reason;
    private final String response;
    private final String url;
    private final String payload;

    public VOOSMPHTTPDownloadFailureImpl(VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON reason, String response, String url, String payload) {
        this.reason = reason;
        this.response = response;
        this.url = url;
        this.payload = payload;
    }

    @Override
    public String getURL() { return url; }

    @Override
    public VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON getReason() { return reason; }

    @Override
    public String getResponse() { return response; }

    public String getResponsePayload() { return payload; }
}
