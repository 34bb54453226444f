/*
 * Holds one push message's fields, and @Key maps each field to its payload name. The numeric
 * fields default to -1, and that value stays when the payload lacks them or cannot be parsed.
 */
package com.melvero.mca.go.notifications.model;

import com.google.api.client.util.Key;

public final class GcmNotification {

    @Key("title")
    public String title;

    @Key("desc")
    public String description;

    @Key("img")
    public String image;

    @Key("id")
    public long productId = -1;

    @Key("type")
    public int productType = -1;

    @Key("url")
    public String url;

    @Key("eventstart")
    public long eventStart = -1;

    @Override
    public final String toString() {
        return "GCMNotification [title=" + title + ", description=" + description + ", image=" + image + ", id="
                + productId + ", type=" + productType + ", url=" + url + ", eventstart=" + eventStart + "]";
    }

}
