/*
 * Keeps state only: open and close flip a flag, uninit also drops the listener, preferences pile
 * up in one list, and getContext gives a fixed 0.
 */
package com.telvinex.OSMPPlayerImpl.OSMPLicenseManager;

import android.content.Context;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;
import java.util.HashMap;
import java.util.LinkedList;

/*
 * Stand-in for the native player SDK's VOOSMPLicenseManager (com.telvinex.OSMPPlayerImpl.OSMPLicenseManager.VOOSMPLicenseManager, not in the tree): the SDK's own licence manager; it holds no context and acquires nothing.
 */
public class VOOSMPLicenseManager implements VOOSMPDrmLicenseManager {
    private final LinkedList<HashMap> preferences = new LinkedList<HashMap>();
    private VOCommonPlayerListener listener;
    private boolean open;

    public static VOOSMPLicenseManager newLicenseManager(Context context, String libraryPath) {
        return new VOOSMPLicenseManager();
    }

    public int open() {
        open = true;
        return 0;
    }

    public int close() {
        open = false;
        return 0;
    }

    public int uninit() {
        close();
        listener = null;
        return 0;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOnEventListener(VOCommonPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void addPreference(HashMap preference) {
        preferences.add(preference);
    }

    @Override
    public long getContext() {
        return 0;
    }

    @Override
    public LinkedList<HashMap> getPreference() {
        return preferences;
    }

    @Override
    public String getVenderID() {
        return "telvinex";
    }
}
