/*
 * Holds a subscription's id, purchase type code, incompatible subscription ids, images and
 * external URL, each bound to a JSON key through @Key. The helpers search resizableImages by image
 * type code and map purchaseType to a SubscriptionPurchaseType, which toString prints next to the
 * raw code.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.SubscriptionPurchaseType;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object containing the information of a Subscription. 
 */
public class Subscription {
    @Key("ID")
    public long id;

    @Key("PurchaseType")
    public int purchaseType;

    @Key("Incompatible")
    public List<Long> incompatible;

    @Key("ResizableImages")
    public List<Image> resizableImages;

    @Key("ExternalUrl")
    public String externalUrl;

    public Subscription() {
        // Empty constructor;
    }

    public Subscription(long subscriptionId) {
        this.id = subscriptionId;
    }

    /**
     * Collects every image whose type code matches and returns the URL of the first one, or null
     * when none match. The loop reads resizableImages directly, so that list must be non-null
     * here.
     */
    public String getFirstImageOfType(ImageType type) {
        List<Image> images = new ArrayList<Image>();

        for (Image image : resizableImages) {
            if (image.type == type.value()) {
                images.add(image);
            }
        }
        if (!images.isEmpty()) {
            Image image = images.get(0);
            if (image != null) {
                return image.url;
            }
        }

        return null;
    }

    /**
     * Returns false for a null or empty list, and true as soon as any image has the banner type
     * code.
     */
    public boolean hasBannerImage() {
        if ((resizableImages == null) || (resizableImages.size() == 0)) {
            return false;
        }

        for (Image image : resizableImages) {
            if (image.type == ImageType.BANNER.value()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "Subscription [id=" + id + ", purchaseType=" + purchaseType + " (" + getPurchaseType()
                + "), externalUrl=" + externalUrl + "]";
    }

    public SubscriptionPurchaseType getPurchaseType() {
        return SubscriptionPurchaseType.fromInt(purchaseType);
    }
}
