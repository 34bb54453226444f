package com.telvinex.OSMPOutputControl;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/*
 * Stand-in for the native player SDK's voOSDisplayManager (com.telvinex.OSMPOutputControl.voOSDisplayManager, not in the tree): reads the display's size and output protection; no HDMI or Miracast output here.
 */
public class voOSDisplayManager {
    private final Context context;

    public voOSDisplayManager(Context context) {
        this.context = context;
    }

    public static Point getPhysicalDisplaySize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    public boolean isHDCPForHDMI() {
        return false;
    }

    public boolean isHDCPForMiracast() {
        return false;
    }
}
