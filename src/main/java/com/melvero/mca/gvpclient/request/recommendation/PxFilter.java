package com.melvero.mca.gvpclient.request.recommendation;

/* Filter types available for catalog or schedule requests */
public enum PxFilter {
    PX_FILTER_VOD(1),
    PX_FILTER_LIVE(2),
    PX_FILTER_L7D(4),

    /**
     * Sentinel meaning no filter; requests never send it as px_filter, so its value never reaches
     * the server.
     */
    PX_FILTER_NONE(-1);

    public final int value;
    PxFilter(int value) {
        this.value = value;
    }
}
