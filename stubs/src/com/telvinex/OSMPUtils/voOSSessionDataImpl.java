package com.telvinex.OSMPUtils;

import android.os.Parcel;
import java.util.ArrayList;

/*
 * Stand-in for the native player SDK's voOSSessionDataImpl (com.telvinex.OSMPUtils.voOSSessionDataImpl, not in the tree): the session data (EXT-X-SESSION-DATA) of a stream, read from a native parcel.
 */
public class voOSSessionDataImpl {
    private final ArrayList<String[]> items;

    public voOSSessionDataImpl(ArrayList<String[]> items) {
        this.items = items;
    }

    /** Items of [data id, value, uri, language]. */
    public static voOSSessionDataImpl parse(Parcel parcel) {
        parcel.setDataPosition(0);
        int count = parcel.readInt();
        ArrayList<String[]> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new String[]{parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()});
        }
        return new voOSSessionDataImpl(items);
    }

    public ArrayList<String[]> getItems() {
        return items;
    }
}
