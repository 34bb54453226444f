package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the Google Cast framework's CastContext (play-services-cast-framework, not served here):
 * the app-wide entry point holding the session manager and the cast state. No device is discovered
 * here: the state stays NO_DEVICES_AVAILABLE until a session is started through
 * SessionManager.startSession (the stand-in of the user picking a device in the route chooser).
 */

public class CastContext {
    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private final List<CastDevice> devices = new ArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context context) {
        // The receiver id is fixed from the package name; the framework reads it from the app's
        // OptionsProvider.
        castOptions = new CastOptions(context.getPackageName() + ".receiver");
        sessionManager = new SessionManager(this, context.getApplicationContext());
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext(context.getApplicationContext());
        }
        return sharedInstance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener != null && !castStateListeners.contains(listener)) {
            castStateListeners.add(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    /** A Cast device shows up on the network. */
    public void deviceFound(CastDevice device) {
        for (CastDevice known : devices) {
            if (known.getDeviceId().equals(device.getDeviceId())) {
                return;
            }
        }
        devices.add(device);
        if (castState == CastState.NO_DEVICES_AVAILABLE) {
            setCastState(CastState.NOT_CONNECTED);
        }
    }

    /** The devices the route chooser offers. */
    public List<CastDevice> getDevices() {
        return new ArrayList<>(devices);
    }

    void setCastState(int state) {
        if (state == castState) {
            return;
        }
        castState = state;
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(state);
        }
    }
}
