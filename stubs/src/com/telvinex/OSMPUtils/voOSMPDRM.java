package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSMPDRM (com.telvinex.OSMPUtils.voOSMPDRM, not in the tree): loads a DRM plug-in library by name for a DRM handle; the plug-ins are not here, so creation fails.
 */
public class voOSMPDRM {
    private final java.util.Set<Long> handles = new java.util.HashSet<>();

    /** 0 when the plug-in library was loaded for the handle. */
    public int creatDRM(Long handle, String libraryPath, String adapter) {
        if (handle == null || adapter == null || !voLoadJNI.loadProductLib(libraryPath, adapter)) {
            return -1;
        }
        handles.add(handle);
        return 0;
    }

    public int destoryDRM(Long handle) {
        return handles.remove(handle) ? 0 : -1;
    }
}
