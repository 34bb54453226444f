package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSDRMInit (com.telvinex.OSMPUtils.voOSDRMInit, not in the tree): DRM initialisation data.
 */
public class voOSDRMInit {
    private final Object handle;
    private final byte[] data;

    public voOSDRMInit(Object handle, byte[] data) {
        this.handle = handle;
        this.data = data;
    }

    public Object getHandle() {
        return handle;
    }

    public byte[] getData() {
        return data;
    }
}
