package com.telvinex.OSMPRender;

import android.content.Context;

/*
 * Stand-in for the native player SDK's voVSyncHelper (com.telvinex.OSMPRender.voVSyncHelper, not in the tree): paces video frames to the display's vsync; here it keeps its settings.
 */
public class voVSyncHelper {
    private final Context context;
    private boolean enabled;
    private int scheme;

    private voVSyncHelper(Context context) {
        this.context = context;
    }

    public static voVSyncHelper newVSyncHelper(Context context) {
        return new voVSyncHelper(context);
    }

    public void init() {
        enabled = false;
    }

    public void uninit() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void setVSyncScheme(int scheme) {
        this.scheme = scheme;
    }

    public Context getContext() {
        return context;
    }
}
