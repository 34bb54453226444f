package com.melvero.mca.go.common.helpers;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * The recommendation UX references a channel's rows report with the items opened from them: its
 * page reference and its layout reference, "" for none.
 */
public final class UxReferenceHelper {

    private UxReferenceHelper() {
    }

    /** A recommendation section row carries the page reference of its channel. */
    public static String getSectionUxReference(ItaasChannel channel) {
        // A null page reference comes back as an empty string, so callers never get null here.
        return orEmpty(channel.uxReferencePage);
    }

    /** An item opened in its detail: the channel's page reference, else its layout reference. */
    public static String getDetailUxReference(ItaasChannel channel) {
        // Null and empty both count as missing. A page reference of "" with a layout reference of
        // "L" gives "L".
        return !isEmpty(channel.uxReferencePage) ? channel.uxReferencePage : orEmpty(channel.uxReferenceLayout);
    }

    /** A channel row: the channel's layout reference, else its page reference. */
    public static String getChannelUxReference(ItaasChannel channel) {
        // Same fallback as the detail reference, with the order reversed: layout first, then page.
        return !isEmpty(channel.uxReferenceLayout) ? channel.uxReferenceLayout : orEmpty(channel.uxReferencePage);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
