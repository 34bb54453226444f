package com.telvinex.OSMPUtils;

import java.util.TreeMap;

/*
 * Stand-in for the native player SDK's voID3ContainerImpl (com.telvinex.OSMPUtils.voID3ContainerImpl, not in the tree): keeps the ID3 thumbnails it is handed, by time, and passes the tags on.
 */
public class voID3ContainerImpl implements voID3Container {
    private final TreeMap<Long, String> thumbnails = new TreeMap<>();
    private voCustomerTagWrap.onID3Listener listener;

    @Override
    public void onRequest(int id, int param1, int param2, Object obj) {
        if (obj instanceof voOSTimedTag) {
            thumbnails.put(((voOSTimedTag) obj).TimeStamp(), new String(((voOSTimedTag) obj).Data()));
        }
        if (listener != null) {
            listener.onSendID3Event(id, param1, param2, obj);
        }
    }

    @Override
    public void reset() {
        thumbnails.clear();
    }

    @Override
    public void setID3Listener(voCustomerTagWrap.onID3Listener listener) {
        this.listener = listener;
    }

    /** The last thumbnail at or before the time. */
    @Override
    public String getThumbnailByTime(long timeUs) {
        java.util.Map.Entry<Long, String> entry = thumbnails.floorEntry(timeUs);
        return entry != null ? entry.getValue() : null;
    }
}
