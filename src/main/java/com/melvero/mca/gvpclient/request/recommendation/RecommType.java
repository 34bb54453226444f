package com.melvero.mca.gvpclient.request.recommendation;

/** Recommendation service types; the value selects the service base URL */
public enum RecommType {
    RECOMM("recomm"),
    REC_SEARCH("rec_search"),
    REC_PAGE("rec_page");

    public final String value;
    RecommType(String value) {
        this.value = value;
    }
}
