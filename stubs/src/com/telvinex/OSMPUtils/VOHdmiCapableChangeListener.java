package com.telvinex.OSMPUtils;

import android.content.Context;

/*
 * Stand-in for the native player SDK's VOHdmiCapableChangeListener (com.telvinex.OSMPUtils.VOHdmiCapableChangeListener, not in the tree): watches HDMI plug changes; no HDMI sink here, so nothing is reported.
 */
public class VOHdmiCapableChangeListener {
    private final Context context;
    private final Listener listener;
    private boolean registered;

    public VOHdmiCapableChangeListener(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        registered = context != null && listener != null;
    }

    public void unregister() {
        registered = false;
    }

    public interface Listener {
        void onHdmiConnectChanged(VOSupportEncoding encoding);
    }
}
