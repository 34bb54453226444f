package com.google.android.gms.common.images;

import android.net.Uri;

/*
 * Stand-in for Google Play services' WebImage (not served here): an image named by its URL. Only the
 * members the app calls.
 */

public final class WebImage {
    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }

    public Uri getUrl() {
        return url;
    }
}
