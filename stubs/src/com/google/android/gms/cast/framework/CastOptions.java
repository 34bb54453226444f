package com.google.android.gms.cast.framework;

/*
 * Stand-in for the Google Cast framework's CastOptions (play-services-cast-framework, not served here):
 * the receiver application the sender starts on a device. Only the members the app calls.
 */

public class CastOptions {
    private final String receiverApplicationId;

    CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }
}
