package com.google.android.gms.cast;

/*
 * Stand-in for the Google Cast framework's Cast entry point (play-services-cast, not served here):
 * the device listener and the custom-message callback. Only the members the app calls.
 */

public final class Cast {
    private Cast() {
    }

    /** Told of changes on the device (volume, mute). */
    public abstract static class Listener {
        public void onVolumeChanged() {
        }
    }

    /** Receives the messages the receiver application sends on a namespace. */
    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}
