package com.google.android.gms.cast;

/*
 * Stand-in for the Google Cast framework's CastDevice (play-services-cast, not served here): a device
 * on the network, named by its id and the name the user gave it. Only the members the app calls.
 */

public class CastDevice {
    private final String deviceId;
    private final String friendlyName;

    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    @Override
    public String toString() {
        return "\"" + friendlyName + "\" (" + deviceId + ")";
    }
}
