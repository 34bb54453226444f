package com.google.android.gms.cast.framework;

/*
 * Stand-in for the Google Cast framework's CastStateListener (play-services-cast-framework, not served
 * here): told of each CastState change.
 */

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
