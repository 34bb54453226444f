package com.telvinex.OSMPUtils;

import android.os.Parcel;

/*
 * Stand-in for the native player SDK's voOSSEIUserDataImpl (com.telvinex.OSMPUtils.voOSSEIUserDataImpl, not in the tree): unregistered SEI user data, read from a native parcel.
 */
public class voOSSEIUserDataImpl {
    private final java.util.List<byte[]> fields = new java.util.ArrayList<>();

    public void parse(Parcel parcel) {
        parcel.setDataPosition(0);
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            byte[] field = new byte[parcel.readInt()];
            parcel.readByteArray(field);
            fields.add(field);
        }
    }

    public int getFieldCount() {
        return fields.size();
    }

    public byte[] getField(int index) {
        return fields.get(index);
    }
}
