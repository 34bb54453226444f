package com.google.android.gms.cast.framework;

/*
 * Stand-in for the Google Cast framework's Session (play-services-cast-framework, not served here): a
 * session with a device, connecting, connected or ended.
 */

public abstract class Session {
    /**
     * No suspended state, unlike the framework's Session.
     */
    static final int CONNECTING = 1;
    static final int CONNECTED = 2;
    static final int DISCONNECTED = 3;

    private final String sessionId;
    int connectionState = CONNECTING;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isConnecting() {
        return connectionState == CONNECTING;
    }

    public boolean isDisconnected() {
        return connectionState == DISCONNECTED;
    }
}
