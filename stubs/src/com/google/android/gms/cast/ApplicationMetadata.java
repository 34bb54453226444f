package com.google.android.gms.cast;

/*
 * Stand-in for the Google Cast framework's ApplicationMetadata (play-services-cast, not served here):
 * the receiver application a Cast device session runs. Only the members the app calls.
 */

public class ApplicationMetadata {
    private final String applicationId;
    private final String name;

    public ApplicationMetadata(String applicationId, String name) {
        this.applicationId = applicationId;
        this.name = name;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getName() {
        return name;
    }
}
