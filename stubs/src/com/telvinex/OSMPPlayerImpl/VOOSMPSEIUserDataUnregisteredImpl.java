package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPUtils.voOSSEIUserDataImpl;

/*
 * Stand-in for the native player SDK's VOOSMPSEIUserDataUnregisteredImpl (com.telvinex.OSMPPlayerImpl.VOOSMPSEIUserDataUnregisteredImpl, not in the tree): SEI user data handed to the app.
 */
public class VOOSMPSEIUserDataUnregisteredImpl {
    private voOSSEIUserDataImpl data;

    public void setData(voOSSEIUserDataImpl data) {
        this.data = data;
    }

    public int getFieldCount() {
        return data == null ? 0 : data.getFieldCount();
    }

    public int getFieldLength(int index) {
        byte[] field = data == null || index >= data.getFieldCount() ? null : data.getField(index);
        return field == null ? 0 : field.length;
    }

    public byte[] getField(int index) {
        return data == null ? null : data.getField(index);
    }
}
