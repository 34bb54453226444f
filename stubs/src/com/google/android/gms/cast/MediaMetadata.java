/*
 * Values sit in one Bundle, images in a list.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the Google Cast framework's MediaMetadata (play-services-cast, not served here): the
 * titles, numbers and images that describe what is loaded. Only the members the app calls.
 */

public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUBTITLE = "subtitle";

    private final int mediaType;
    private final Bundle values = new Bundle();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Any key takes any type here; the Cast framework throws IllegalArgumentException for a
     * predefined key given another type.
     */
    public void putString(String key, String value) {
        values.putString(key, value);
    }

    public String getString(String key) {
        return values.getString(key);
    }

    public void putInt(String key, int value) {
        values.putInt(key, value);
    }

    /** 0 when the key was never put. */
    public int getInt(String key) {
        return values.getInt(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("metadataType", mediaType);
        for (String key : values.keySet()) {
            json.put(key, values.get(key));
        }
        for (WebImage image : images) {
            json.accumulate("images", String.valueOf(image.getUrl()));
        }
        return json;
    }
}
