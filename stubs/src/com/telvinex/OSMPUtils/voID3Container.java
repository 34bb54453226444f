package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voID3Container (com.telvinex.OSMPUtils.voID3Container, not in the tree): ID3 tags and thumbnails found in a stream.
 */
public interface voID3Container {
    void onRequest(int id, int param1, int param2, Object obj);

    void reset();

    void setID3Listener(voCustomerTagWrap.onID3Listener listener);

    String getThumbnailByTime(long timeUs);
}
