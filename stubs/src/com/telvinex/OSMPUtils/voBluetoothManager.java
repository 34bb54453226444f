package com.telvinex.OSMPUtils;

import android.content.Context;

/*
 * Stand-in for the native player SDK's voBluetoothManager (com.telvinex.OSMPUtils.voBluetoothManager, not in the tree): watches Bluetooth audio; no headset here, so nothing is reported.
 */
public class voBluetoothManager {
    private final Context context;
    private final onStatusChangeListener listener;
    private boolean active;

    public voBluetoothManager(Context context, onStatusChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void init() {
        active = context != null && listener != null;
    }

    public void uninit() {
        active = false;
    }

    public interface onStatusChangeListener {
        int onSetParam(long id, Object param);
    }
}
