package com.melvero.mca.go.common.helpers;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.ChannelType;

/**
 * Static helpers that read display settings from a channel or subscription, mostly gated on the
 * general recommendation switch in the config manager.
 */
public final class ChannelUtils {

    private static final String TAG = "a";

    /**
     * Obtiene la informaci?n del orden por defecto de un canal
     *
     * @param channel
     * @return order
     */
    public static String getOrderBy(ItaasChannel channel) {
        if (channel == null) {
            return null;
        }
        int defaultOrder;
        String orderBy = null;

        // Live channels take their order from liveDefaultOrder; every other channel type falls
        // back to vodDefaultOrder.
        if (channel.channelType == ChannelType.LIVE.value()) {
            defaultOrder = channel.liveDefaultOrder;
        } else {
            defaultOrder = channel.vodDefaultOrder;
        }
        // An order not accepted by the config manager leaves the result null, so callers must
        // handle a channel with no usable order.
        if (GvpConfigManager.getInstance().isValidOrder(defaultOrder)) {
            orderBy = GvpConfigManager.getInstance().getOrderValue((long) defaultOrder);
        }
        // This string is built but never used; dropping it changes no result.
        String info = "[getOrderBy]: channel[" + channel.id + "] defaultOrder[" + defaultOrder + "] orderBy[" + orderBy + "]";
        return orderBy;
    }

    /**
     * Obtiene informaci?n de la referencia de seach de un canal
     *
     * @param channel
     * @return search reference data
     */
    public static String getReferenceSearch(ItaasChannel channel, String channelSearch) {
        // A null or empty uxReferenceSearch on the channel means the caller's channelSearch is
        // returned unchanged.
        if (channel == null || channel.uxReferenceSearch == null || channel.uxReferenceSearch.isEmpty()) {
            return channelSearch;
        }
        return channel.uxReferenceSearch;
    }

    /**
     * Obtiene la informaci?n del layout Highlight
     *
     * @param channel
     * @return
     */
    public static String getThematicHighlight(ItaasChannel channel) {
        // With recommendations off this returns null even when the channel carries a layout
        // reference.
        if (GvpConfigManager.getInstance().isGeneralRecommActive()) {
            return getLayoutReference(channel, "TA_HIGHLIGHT");
        }
        return null;
    }

    private static String getLayoutReference(ItaasChannel channel, String layout) {
        // The given layout name is only a default; a non-empty uxReferenceLayout on the channel
        // always wins.
        if (channel == null || channel.uxReferenceLayout == null || channel.uxReferenceLayout.isEmpty()) {
            return layout;
        }
        return channel.uxReferenceLayout;
    }

    /**
     * Obtiene la informaci?n del layout Live Highlight
     *
     * @param channel
     * @return
     */
    public static String getLiveHighlight(ItaasChannel channel) {
        if (GvpConfigManager.getInstance().isGeneralRecommActive()) {
            return getLayoutReference(channel, "LIVE_HIGHLIGHT");
        }
        return null;
    }

    /**
     * Obtiene la información del layout reference
     *
     * @param channel
     * @return
     */
    public static String getReferencePage(ItaasChannel channel) {

        if (!GvpConfigManager.getInstance().isGeneralRecommActive()) {
            return null;
        }
        // Unlike the layout getters, there is no default page here: a missing or empty reference
        // gives null.
        if (channel != null && channel.uxReferencePage != null && !channel.uxReferencePage.isEmpty()) {
            return channel.uxReferencePage;
        } else {
            return null;
        }
    }

    /**
     * Obtiene la información del layout para una Subscription
     *
     * @param subscription
     * @return
     */
    public static String getSubscriptionLayout(ItaasSubscription subscription) {
        if (!GvpConfigManager.getInstance().isGeneralRecommActive()) {
            return null;
        }
        // A subscription without its own layout falls back to the configured subscription page.
        if (subscription != null && subscription.uxReferenceLayout != null && !subscription.uxReferenceLayout.isEmpty()) {
            return subscription.uxReferenceLayout;
        } else {
            return GvpConfigManager.getInstance().getSubscriptionPage();
        }
    }
}
