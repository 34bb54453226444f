/*
 * Holds what is loaded on a device, set through the Builder; toJson writes its fields, with the
 * metadata's own JSON, into one JSONObject.
 */
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the Google Cast framework's MediaInfo (play-services-cast, not served here): what is
 * loaded on a device (content id, type, live or buffered stream, metadata, custom data). Only the
 * members the app calls.
 */

public class MediaInfo {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private String contentType;
    private int streamType = STREAM_TYPE_NONE;
    private MediaMetadata metadata;
    private JSONObject customData;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getStreamType() {
        return streamType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("contentId", contentId);
            json.put("contentType", contentType);
            json.put("streamType", streamType);
            if (metadata != null) {
                json.put("metadata", metadata.toJson());
            }
            json.put("customData", customData);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
