package com.telvinex.OSMPOutputControl;

import android.content.Context;
import android.os.Handler;

/*
 * Stand-in for the native player SDK's voOSOutputControlServer (com.telvinex.OSMPOutputControl.voOSOutputControlServer, not in the tree): watches external displays for output control; none here.
 */
public class voOSOutputControlServer {
    private final Context context;
    private final Handler handler;
    private onOutputControlListener listener;
    private boolean listening;

    public voOSOutputControlServer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setOutputControlListener(onOutputControlListener listener) {
        this.listener = listener;
    }

    public void startDisplayListener() {
        listening = true;
    }

    public void stopDisplayListener() {
        listening = false;
    }

    public void closeMiracast() {
    }

    public interface onOutputControlListener {
        void onHdmiDisconnect();
    }
}
